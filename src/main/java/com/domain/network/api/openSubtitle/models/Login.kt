/*
 * Login body: username and password are sent, and a token comes back.
 */
package com.domain.network.api.openSubtitle.models

data class LoginRequest(val username: String, val password: String)

data class LoginResponse(val token: String)
