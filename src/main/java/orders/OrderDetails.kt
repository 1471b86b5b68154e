package orders

/** The details of an order that ThreeArgumentLambda kind 0 hands to DetailPanels.detailPanel. */
class OrderDetails
