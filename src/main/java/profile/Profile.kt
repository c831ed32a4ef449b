package profile

/** The user's profile; TraktUseCase only takes it. */
class Profile
