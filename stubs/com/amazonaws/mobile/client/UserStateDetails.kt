// Stand-in for the AWS Android SDK's user state.
package com.amazonaws.mobile.client

enum class UserState { SIGNED_IN, SIGNED_OUT, GUEST }

class UserStateDetails(val userState: UserState)
