package com.dorroro.stream;

/** This module's mapper, as the data-binding compiler writes it for a module without layouts. */
public class DataBinderMapperImpl extends com.core.DataBinderMapperImpl {
}
