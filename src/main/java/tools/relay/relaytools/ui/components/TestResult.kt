/*
 * Test outcome: Success with an optional alias and balance, or Error with a message.
 */
package tools.relay.relaytools.ui.components

sealed class TestResult {
    data class Success(val alias: String?, val balance: Long?) : TestResult()
    data class Error(val message: String) : TestResult()
}
