/*
 * Key function that maps every topic to null, whatever its value.
 */
package tools.relay.relaytools.ui

private object ArticleCardNoKey : (String) -> Any? {
    override fun invoke(topic: String): Any? = null
}
