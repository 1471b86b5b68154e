package info

/** The data of an information panel, handed to InfoPanels.infoPanel by ThreeArgumentLambda's last kind. */
class InfoModel
