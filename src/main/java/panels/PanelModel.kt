package panels

import orders.OrderDetails

/** A panel's model: ThreeArgumentLambda kind 1 shows its details in SummaryPanels.summaryPanel. */
class PanelModel(val details: OrderDetails)
