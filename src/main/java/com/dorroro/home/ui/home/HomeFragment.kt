package com.dorroro.home.ui.home

import androidx.fragment.app.Fragment
import cloud.talrolor.sstream.R

/** The home screen, the start destination. */
class HomeFragment : Fragment(R.layout.fragment_home)
