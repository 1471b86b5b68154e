package config

/** The back end that the app talks to, chosen from the Cognito user pool in PinPointApp. */
enum class Environment {
    TESTING,
    FED,
    PROD,
}
