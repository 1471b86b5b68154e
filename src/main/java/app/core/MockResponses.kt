/*
 * Holds fixed JSON strings as sample response bodies: accounts, a location list, a promotion,
 * transactions, orders, legal texts, one location with its menu, a bank-link notice, a link token
 * and a payment request. Ids are shared across bodies. The location id used by the promotion,
 * transactions, orders and payment request appears in both the location list and the single
 * location. The menu item id in the order's selection matches the item in the location's menu.
 */
package app.core

/** Sample response bodies for the test gateway, keyed by PursApiClient to their URLs. */
object MockResponses {
    /**
     * One verified account. Keys are snake_case, so the parsing model must use those exact names.
     */
    val accounts: String = """{
  "accounts": [
    {
      "account_id": "acc-1",
      "account_last_four": "1234",
      "name_on_account": "Sample User",
      "verified": true,
      "account_nickname": "Checking"
    }
  ]
}"""

    /**
     * Two locations, each with id equal to its purs_location_id, sharing one city and state.
     */
    val locationList: String = """{
  "locations": [
    {
      "name": "Sample Cafe",
      "id": "a0LwlXZrIl2wUIgh",
      "purs_location_id": "a0LwlXZrIl2wUIgh",
      "address": {
        "street_address": "100 Sample Street",
        "city": "Sampletown",
        "state": "XX"
      }
    },
    {
      "name": "Sample Bakery",
      "id": "bSu4XMnMk33wU6SM",
      "purs_location_id": "bSu4XMnMk33wU6SM",
      "address": {
        "street_address": "200 Sample Avenue",
        "city": "Sampletown",
        "state": "XX"
      }
    }
  ]
}"""

    /**
     * A percentage-only discount: percent_discount 15, with amount_per_order and amount_per_item
     * both 0. remaining_uses 1 and maximum_subtotal 10000 bound its use.
     */
    val promotion: String = """{
  "items": [
    {
      "id": "promo-1",
      "checkout_text": "15% Off",
      "amount_per_order": 0,
      "percent_discount": 15,
      "amount_per_item": 0,
      "discounted_items": [],
      "required_payment_method": "PURS",
      "minimum_subtotal": 0,
      "maximum_subtotal": 10000,
      "expiration_date": "2030-01-01T00:00:00Z",
      "long_header": "15% off your order",
      "remaining_uses": 1,
      "short_header": "15% Off",
      "text_extras": [],
      "user_id": "user-1",
      "tap_action": "",
      "location_id": "bSu4XMnMk33wU6SM"
    }
  ]
}"""

    /**
     * sale_amount 1250 and tip_amount 200 are separate integer fields. The transaction_id equals
     * the one in paymentRequest.
     */
    val transactions: String = """{
  "transactions": [
    {
      "location_name": "Sample Bakery",
      "date_time": "2024-01-01T12:00:00Z",
      "location_id": "bSu4XMnMk33wU6SM",
      "status": "COMPLETED",
      "transaction_id": "s2fLdMnMsk33wU6SM",
      "sale_amount": 1250,
      "tip_amount": 200
    }
  ]
}"""

    /**
     * customer_total 600 equals the single item's item_subtotal and its variation price. The
     * quantity is 1 and tip is 0.
     */
    val orderList: String = """{
  "orders": [
    {
      "order_id": "order-1",
      "status": "COMPLETED",
      "customer_total": 600,
      "date_time": "2024-01-01T12:00:00Z",
      "location_name": "Sample Bakery",
      "purs_location_id": "bSu4XMnMk33wU6SM",
      "tip": 0,
      "selection": {
        "items": [
          {
            "menu_item_id": "ITEM1",
            "quantity": 1,
            "note": "",
            "modifiers": []
          }
        ],
        "purs_location_id": "bSu4XMnMk33wU6SM",
        "ticket_name": "Takeout"
      },
      "items": [
        {
          "name": "CROISSANT",
          "quantity": 1,
          "item_subtotal": 600,
          "variation": {
            "name": "REGULAR",
            "price": 600
          }
        }
      ]
    }
  ]
}"""

    /**
     * Three header and body pairs, for the license agreement, the terms of service and the privacy
     * policy.
     */
    val eula: String = """{
  "eula_header": "End User License Agreement",
  "eula_body": "Sample end user license agreement.",
  "tos_header": "Terms of Service",
  "tos_body": "Sample terms of service.",
  "privacy_header": "Privacy Policy",
  "privacy_body": "Sample privacy policy."
}"""

    /**
     * The menu links by id: item ITEM1 lists variation VAR1, which is defined under variations
     * with price 600. One period covers MON from 08:00 to 17:00.
     */
    val location: String = """{
  "name": "Sample Bakery",
  "id": "bSu4XMnMk33wU6SM",
  "periods": [
    {
      "day_of_week": "MON",
      "end_local_time": "17:00:00",
      "start_local_time": "08:00:00"
    }
  ],
  "address": {
    "street_address": "200 Sample Avenue",
    "city": "Sampletown",
    "state": "XX"
  },
  "prep_time": 15,
  "service_zones": [
    "Takeout"
  ],
  "menu": {
    "modifiers": [],
    "variations": [
      {
        "name": "REGULAR",
        "price": 600,
        "id": "VAR1"
      }
    ],
    "categories": [
      {
        "name": "Bakery",
        "items": [
          {
            "name": "CROISSANT",
            "id": "ITEM1",
            "variations": [
              "VAR1"
            ],
            "modifer_objects": [],
            "status": 0
          }
        ]
      }
    ],
    "purs_location_id": "bSu4XMnMk33wU6SM"
  }
}"""

    /**
     * The notice has empty logo and above-button texts, and the instruction list is empty.
     */
    val instructions: String = """{
  "leaving_plaid_notice": {
    "text_header": "You are leaving Plaid",
    "plaid_logo_url": "",
    "institution_logo_height": 40,
    "text_items": [],
    "above_button_text": "",
    "privacy_button_text": "Privacy",
    "button_text": "Continue"
  },
  "plaid_institution_instructions": []
}"""

    /**
     * A single link_token field.
     */
    val plaidLink: String = """{
  "link_token": "link-sample-token"
}"""

    /**
     * Repeats the transaction's sale amount, time, location and id with status PENDING and no tip
     * field.
     */
    val paymentRequest: String = """{
  "sale_amount": 1250,
  "date_time": "2024-01-01T12:00:00Z",
  "location_id": "bSu4XMnMk33wU6SM",
  "location_name": "Sample Bakery",
  "transaction_id": "s2fLdMnMsk33wU6SM",
  "status": "PENDING"
}"""
}
