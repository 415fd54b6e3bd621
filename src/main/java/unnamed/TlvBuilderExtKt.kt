/*
 * Extension overloads that let callers pass a TlvTypes entry instead of its raw id. Each reads
 * type.id and forwards it to the TlvBuilder function of the same name, returning that result
 * unchanged. The file-level JvmName sets the Java class name these functions compile into.
 */
@file:JvmName("TlvBuilderExtKt")

package unnamed

import com.bririria.quartz.nip19Bech32.TlvTypes
import com.bririria.quartz.nip19Bech32.tlv.TlvBuilder

fun TlvBuilder.addHex(
    type: TlvTypes,
    key: String,
): Unit = this.addHex(type.id, key)

fun TlvBuilder.addHexIfNotNull(
    type: TlvTypes,
    data: String?,
): Unit? = this.addHexIfNotNull(type.id, data)

fun TlvBuilder.addInt(
    type: TlvTypes,
    data: Int,
): Unit = this.addInt(type.id, data)

fun TlvBuilder.addIntIfNotNull(
    type: TlvTypes,
    data: Int?,
): Unit? = this.addIntIfNotNull(type.id, data)

fun TlvBuilder.addString(
    type: TlvTypes,
    string: String,
): Unit = this.addString(type.id, string)

fun TlvBuilder.addStringIfNotBlank(
    type: TlvTypes,
    data: String,
): Unit = this.addStringIfNotBlank(type.id, data)

fun TlvBuilder.addStringIfNotNull(
    type: TlvTypes,
    data: String?,
): Unit? = this.addStringIfNotNull(type.id, data)
