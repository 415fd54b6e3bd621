package tools.relay.relaytools.ui

/** Whether the relay lists the NIP-86 [method] among the methods it supports for this user. */
fun RelaySettings.supports(method: String): Boolean = method in supportedMethods

/** The same question when the relay's settings may not be known yet: then it supports nothing. */
@JvmName("supportsMethod")
fun supports(settings: RelaySettings?, method: String): Boolean = settings?.supports(method) == true

/**
 * The relay management console is open here: administrative mode is on and the relay answered the
 * capability check as manageable by this user, with the methods it offers.
 */
val RelaySettings.hasEnhancedManagement: Boolean
    get() = administrativeMode && managementCapability == ManagementCapability.SUPPORTED && supportedMethods.isNotEmpty()

/** The relay answered the capability check as manageable by this user, in administrative mode. */
fun isManagementReady(settings: RelaySettings?): Boolean =
    settings != null && settings.administrativeMode && settings.managementCapability == ManagementCapability.SUPPORTED
