/*
 * Sealed hierarchy of attach stages: a `when` over it must cover every subclass, and only some
 * stages carry data.
 */
package tools.relay.relaytools.service.blossom

sealed class AttachState {
    object Idle : AttachState()
    object Inspecting : AttachState()
    /**
     * Pairs the attachment with its metadata report.
     */
    data class AwaitingConfirm(
        val attachment: MediaAttachment,
        val report: MetadataReport
    ) : AttachState()
    object Sanitizing : AttachState()
    object Signing : AttachState()
    data class Uploading(val progress: Float) : AttachState()
    data class Done(val attachment: MediaAttachment) : AttachState()
    data class Error(val message: String) : AttachState()
}
