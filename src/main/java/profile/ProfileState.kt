package profile

/** The profile that ComposeContentLambda's last kind shows. */
class ProfileState
