/*
 * Runs a wallet connection check by calling getInfo and then getBalance on the NwcService, turning
 * both results into one TestResult written to the given state. The testing flag is set before the
 * calls and cleared after.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.service.NwcBalanceResult
import tools.relay.relaytools.service.NwcInfoResult
import tools.relay.relaytools.service.NwcService

private suspend fun runConnectionTest(
    nwcService: NwcService,
    isTestingConnection: MutableState<Boolean>,
    testResult: MutableState<TestResult?>
) {
    isTestingConnection.value = true
    // Clears any earlier result so an old outcome is not shown while the new test runs.
    testResult.value = null

    // Test get_info
    val infoResult = nwcService.getInfo()

    // Test get_balance
    val balanceResult = nwcService.getBalance()

    testResult.value = when (infoResult) {
        is NwcInfoResult.Success -> {
            // A failed balance query still yields Success, just with a null balance.
            val balance = when (balanceResult) {
                is NwcBalanceResult.Success -> balanceResult.balanceSats
                else -> null
            }
            TestResult.Success(
                alias = infoResult.alias,
                balance = balance
            )
        }
        is NwcInfoResult.Error -> TestResult.Error(infoResult.message)
        else -> TestResult.Error("Unknown error")
    }

    isTestingConnection.value = false
}
