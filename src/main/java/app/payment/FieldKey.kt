package app.payment

/** The key that PaymentScreenContent2 draws its payment scaffold under. */
class FieldKey
