package unnamed

import kotlin.jvm.internal.Ref
import okio.BufferedSource
import okio.internal.ZipFilesKt

/**
 * Zip-entry field callback that hands the captured references and the
 * (id, size) pair to one of two [ZipFilesKt] handlers, chosen by [kind].
 */
class ZipEntryCallback private constructor(
    val firstRef: Ref.ObjectRef<*>,
    val source: BufferedSource,
    val secondRef: Ref.ObjectRef<*>,
    val thirdRef: Ref.ObjectRef<*>,
    val kind: Int,
) : Function2<Int, Long, Any?> {

    /**
     * Four-argument form with the reference first; it fixes kind to 1, so invoke routes to
     * ZipFilesKt.c.
     */
    constructor(
        firstRef: Ref.ObjectRef<*>,
        source: BufferedSource,
        secondRef: Ref.ObjectRef<*>,
        thirdRef: Ref.ObjectRef<*>,
    ) : this(firstRef, source, secondRef, thirdRef, kind = 1)

    /**
     * Same arguments with the source first; it fixes kind to 0, so invoke routes to ZipFilesKt.a.
     */
    constructor(
        source: BufferedSource,
        firstRef: Ref.ObjectRef<*>,
        secondRef: Ref.ObjectRef<*>,
        thirdRef: Ref.ObjectRef<*>,
    ) : this(firstRef, source, secondRef, thirdRef, kind = 0)

    /**
     * Any kind other than 0 takes the ZipFilesKt.c branch.
     */
    override fun invoke(p1: Int, p2: Long): Any? = when (kind) {
        0 -> ZipFilesKt.a(firstRef, source, secondRef, thirdRef, p1, p2)
        else -> ZipFilesKt.c(firstRef, source, secondRef, thirdRef, p1, p2)
    }
}
