package com.domain.persistence.entities

/** The premium (debrid) services. */
enum class PremiumType { Premiumize, All_Bellebex, Real_Bellebex }
