/*
 * Multiplies and squares elements of the secp256k1 field, modulo p = 2^256 − 2^32 − 977. Each
 * element is four 64-bit limbs stored least-significant first in l0..l3, and signed Long
 * arithmetic is treated as unsigned. Both functions follow the same path: build the 512-bit
 * product in the caller's Wide8 scratch, fold the upper four limbs into the lower four by
 * multiplying by 2^32 + 977, fold the small leftover carry again, then subtract p at most once.
 * The scratch keeps no meaning between calls but is overwritten during each one, so one Wide8 must
 * not serve two calls running at the same time.
 */
package com.bririria.quartz.utils.secp256k1

/**
 * Android Fe4 mul/sqr: compute the 8-limb product directly, then fold twice,
 * writing into a preallocated [out] (Fe4.l0..l3). [w] is a preallocated 8-limb
 * buffer (Wide8.l0..l7) — reused across calls, no allocation.
 *
 * All intermediates stay as primitive `Long`s in locals; the product limbs are
 * buffered in [w] and the reduced result is written into [out]. We use
 * `uLtInline` for every unsigned add-with-carry.
 */
internal actual fun fieldMulReduce(out: Fe4, a: Fe4, b: Fe4, w: Wide8) {
    // The input limbs are copied into locals here and a and b are never read again, so out may be
    // the same object as a or b without corrupting the result.
    val a0 = a.l0; val a1 = a.l1; val a2 = a.l2; val a3 = a.l3
    val b0 = b.l0; val b1 = b.l1; val b2 = b.l2; val b3 = b.l3

    // 256×256 -> 512 schoolbook, buffered in w (each limb fully overwritten).
    // Row 0: a0 * b[j]; the high half of each product goes into the next limb.
    w.l0 = a0 * b0
    // The 32-bit halves rebuild the unsigned high word of a 64×64 product: xHi·yHi plus the upper
    // halves of both cross products, plus the carry of the middle column. Because infix ushr binds
    // looser than +, the inner group adds three values each below 2^32 before shifting, so it
    // cannot overflow.
    val a0Lo = a0 and 0xFFFFFFFFL; val a0Hi = a0 ushr 32
    val b0Lo = b0 and 0xFFFFFFFFL; val b0Hi = b0 ushr 32
    var p0 = a0Hi * b0Lo; var p1 = a0Lo * b0Hi
    var prod = a0 * b1
    // Limb 1 is the wrapped low word of a0·b1 plus the high word of a0·b0. The sum wrapped exactly
    // when it came out below the addend, which gives the carry bit.
    var sum = prod + (a0Hi * b0Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * b0Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32))
    var carry = if (uLtInline(sum, prod)) 1L else 0L
    w.l1 = sum
    val b1Lo = b1 and 0xFFFFFFFFL; val b1Hi = b1 ushr 32
    p0 = a0Hi * b1Lo; p1 = a0Lo * b1Hi
    prod = a0 * b2
    sum = prod + (a0Hi * b1Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * b1Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) + carry)
    carry = if (uLtInline(sum, prod)) 1L else 0L
    w.l2 = sum
    val b2Lo = b2 and 0xFFFFFFFFL; val b2Hi = b2 ushr 32
    p0 = a0Hi * b2Lo; p1 = a0Lo * b2Hi
    prod = a0 * b3
    sum = prod + (a0Hi * b2Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * b2Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) + carry)
    carry = if (uLtInline(sum, prod)) 1L else 0L
    w.l3 = sum
    val b3Lo = b3 and 0xFFFFFFFFL; val b3Hi = b3 ushr 32
    p0 = a0Hi * b3Lo; p1 = a0Lo * b3Hi
    // The top limb of row 0 cannot overflow: a product's high word is at most 2^64 − 2, so adding
    // a carry of 1 still fits.
    w.l4 = a0Hi * b3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * b3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) + carry

    // Row 1: accumulate a1 * b[j] into w.l1..w.l5.
    val a1Lo = a1 and 0xFFFFFFFFL; val a1Hi = a1 ushr 32
    p0 = a1Hi * b0Lo; p1 = a1Lo * b0Hi
    // Each later row adds its products into limbs already written by earlier rows. The high word
    // of a[i]·b[j] is computed first, so it can ride along as the carry into the next limb.
    var hi = a1Hi * b0Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * b0Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    var limb = w.l1
    sum = limb + a1 * b0
    carry = if (uLtInline(sum, limb)) 1L else 0L
    w.l1 = sum
    // The high word is at most 2^64 − 2, so adding the 0/1 overflow bit to it cannot wrap.
    carry += hi
    p0 = a1Hi * b1Lo; p1 = a1Lo * b1Hi
    hi = a1Hi * b1Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * b1Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l2
    sum = limb + a1 * b1
    var c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    var c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l2 = sum
    // A sum of limb + product + carry is at most (2^64−1) + (2^64−1)^2 + (2^64−1) = 2^128 − 1. Its
    // high part hi + c1 + c2 therefore always fits in one Long, even though the carry here can be
    // almost 2^64.
    carry = hi + c1 + c2
    p0 = a1Hi * b2Lo; p1 = a1Lo * b2Hi
    hi = a1Hi * b2Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * b2Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l3
    sum = a1 * b2 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l3 = sum
    carry = hi + c1 + c2
    p0 = a1Hi * b3Lo; p1 = a1Lo * b3Hi
    hi = a1Hi * b3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * b3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l4
    sum = a1 * b3 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l4 = sum
    // The final carry of row 1 starts a fresh limb, w.l5. No earlier row wrote there.
    w.l5 = hi + c1 + c2

    // Row 2: accumulate a2 * b[j] into w.l2..w.l6.
    val a2Lo = a2 and 0xFFFFFFFFL; val a2Hi = a2 ushr 32
    p0 = a2Hi * b0Lo; p1 = a2Lo * b0Hi
    // Row 2 repeats row 1's pattern one limb higher, ending by setting w.l6.
    hi = a2Hi * b0Hi + (p0 ushr 32) + (p1 ushr 32) + ((a2Lo * b0Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l2
    sum = limb + a2 * b0
    carry = if (uLtInline(sum, limb)) 1L else 0L
    w.l2 = sum
    carry += hi
    p0 = a2Hi * b1Lo; p1 = a2Lo * b1Hi
    hi = a2Hi * b1Hi + (p0 ushr 32) + (p1 ushr 32) + ((a2Lo * b1Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l3
    sum = limb + a2 * b1
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l3 = sum
    carry = hi + c1 + c2
    p0 = a2Hi * b2Lo; p1 = a2Lo * b2Hi
    hi = a2Hi * b2Hi + (p0 ushr 32) + (p1 ushr 32) + ((a2Lo * b2Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l4
    sum = a2 * b2 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l4 = sum
    carry = hi + c1 + c2
    p0 = a2Hi * b3Lo; p1 = a2Lo * b3Hi
    hi = a2Hi * b3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a2Lo * b3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l5
    sum = a2 * b3 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l5 = sum
    w.l6 = hi + c1 + c2

    // Row 3: accumulate a3 * b[j] into w.l3..w.l7.
    val a3Lo = a3 and 0xFFFFFFFFL; val a3Hi = a3 ushr 32
    p0 = a3Hi * b0Lo; p1 = a3Lo * b0Hi
    // Operand order is swapped in some products of this row, which has no effect because
    // multiplication commutes.
    hi = b0Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((b0Lo * a3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l3
    sum = b0 * a3 + limb
    carry = if (uLtInline(sum, limb)) 1L else 0L
    w.l3 = sum
    carry += hi
    p0 = a3Hi * b1Lo; p1 = a3Lo * b1Hi
    hi = b1Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a3Lo * b1Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l4
    sum = b1 * a3 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l4 = sum
    carry = hi + c1 + c2
    p0 = a3Hi * b2Lo; p1 = a3Lo * b2Hi
    hi = b2Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((b2Lo * a3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l5
    sum = a3 * b2 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l5 = sum
    carry = hi + c1 + c2
    p0 = a3Hi * b3Lo; p1 = a3Lo * b3Hi
    hi = a3Hi * b3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a3Lo * b3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l6
    sum = a3 * b3 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l6 = sum
    // w.l7 is the top of the 512-bit product. The full product is below 2^512, so this addition
    // cannot overflow.
    w.l7 = hi + c1 + c2

    // Fold 1: low = w.l0..w.l3, high = w.l4..w.l7, 2^256 ≡ 2^32 + 977 (mod p)
    var high = w.l4
    // Each upper limb h is multiplied by c = 2^32 + 977 and added to the limb four places lower.
    // For example, h = 2^32 gives h·c = 2^64 + 977·2^32, so the low word is 4196183048192 and hi
    // is 1.
    var highLo = high and 0xFFFFFFFFL; var highHi = high ushr 32
    var q = highHi * 977L
    // This is the general high-word formula with c's halves plugged in: cHi = 1 and cLo = 977. The
    // cross products become q = hHi·977 and simply hLo.
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l0
    // Kotlin Long multiplication wraps, so this gives the low 64 bits of h·c. Overflow of the
    // added limb is caught by the next check.
    sum = high * 4294968273L + limb
    carry = if (uLtInline(sum, limb)) 1L else 0L
    out.l0 = sum
    // Unlike the plain add-with-carry steps, this carry can be much larger than 1, since it
    // includes the high word of h·c.
    carry += hi

    high = w.l5
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l1
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    // Adding the limb and the running carry in two separate steps gives two independent wrap
    // checks, c1 and c2. Together with hi they form the next carry.
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l1 = sum
    carry = hi + c1 + c2

    high = w.l6
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l2
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l2 = sum
    carry = hi + c1 + c2

    high = w.l7
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l3
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l3 = sum
    // Fold 1 produces low + high·c, which is below 2^256·(1 + 2^33). The carry left above limb 3
    // is therefore at most 2^33.
    carry = hi + c1 + c2

    // Fold 2: the carry out of limb 3 is folded back the same way.
    if (carry != 0L) {
        highLo = carry and 0xFFFFFFFFL; highHi = carry ushr 32
        q = highHi * 977L
        // With carry ≤ 2^33, carry·c is below 2^66, so hi here is at most 3.
        hi = highHi + (q ushr 32) + (highLo ushr 32) + ((977L * highLo ushr 32) + (q and 0xFFFFFFFFL) + (carry and 0xFFFFFFFFL) ushr 32)
        limb = out.l0
        sum = carry * 4294968273L + limb
        c1 = if (uLtInline(sum, limb)) 1L else 0L
        out.l0 = sum
        carry = hi + c1
        if (carry != 0L) {
            // After the first limb the carry is only 0 or 1. Each higher limb is touched only
            // while a carry remains.
            limb = out.l1; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l1 = sum
            if (carry != 0L) {
                limb = out.l2; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l2 = sum
                if (carry != 0L) {
                    limb = out.l3; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l3 = sum
                }
            }
        }
        // A carry out of limb 3 wraps around once more as 2^32 + 977.
        if (carry != 0L) {
            // Another 2^256 dropped off the top counts as 2^32 + 977 added at limb 0. The value is
            // now small, so this wrap can happen at most once.
            limb = out.l0
            sum = 4294968273L + limb
            c1 = if (uLtInline(sum, limb)) 1L else 0L
            out.l0 = sum
            if (c1 != 0L) {
                // Each increment ripples upward only when the limb below wrapped to exactly zero.
                out.l1 += 1L
                if (out.l1 == 0L) {
                    out.l2 += 1L
                    if (out.l2 == 0L) out.l3 += 1L
                }
            }
        }
    }

    // Subtract p once when out >= p (low limb compared unsigned against 0xFFFFFFFEFFFFFC2F).
    if (out.l3 == -1L && out.l2 == -1L && out.l1 == -1L) {
        val low = out.l0
        if ((low xor Long.MIN_VALUE) >= 9223372032559807535L) {
            // Subtracting p leaves just low minus p's low limb, which equals low + (2^32 + 977)
            // mod 2^64. The upper limbs become zero.
            out.l0 = low - -4294968273L; out.l1 = 0L; out.l2 = 0L; out.l3 = 0L
        }
    }
}

/**
 * Dedicated squaring (~10 per-word multiplies vs 16 for mul). Computes
 * 2*(cross terms) + (diagonal squares) into [w], then folds into [out].
 */
internal actual fun fieldSqrReduce(out: Fe4, a: Fe4, w: Wide8) {
    // As in fieldMulReduce, inputs are copied before out is written, so out may alias a.
    val a0 = a.l0; val a1 = a.l1; val a2 = a.l2; val a3 = a.l3

    // Cross terms: sum over i<j of a[i]*a[j], buffered at limb i+j in w.
    w.l0 = 0L
    w.l1 = a0 * a1
    val a0Lo = a0 and 0xFFFFFFFFL; val a0Hi = a0 ushr 32
    val a1Lo = a1 and 0xFFFFFFFFL; val a1Hi = a1 ushr 32
    var p0 = a0Hi * a1Lo; var p1 = a0Lo * a1Hi
    var prod = a0 * a2
    var sum = prod + (a0Hi * a1Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * a1Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32))
    var carry = if (uLtInline(sum, prod)) 1L else 0L
    w.l2 = sum
    val a2Lo = a2 and 0xFFFFFFFFL; val a2Hi = a2 ushr 32
    p0 = a0Hi * a2Lo; p1 = a0Lo * a2Hi
    prod = a0 * a3
    sum = prod + (a0Hi * a2Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * a2Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) + carry)
    carry = if (uLtInline(sum, prod)) 1L else 0L
    w.l3 = sum
    val a3Lo = a3 and 0xFFFFFFFFL; val a3Hi = a3 ushr 32
    p0 = a0Hi * a3Lo; p1 = a0Lo * a3Hi
    // The a0 row ends here. The pairs (1,2), (1,3) and (2,3) are then added at limbs 3, 4 and 5.
    w.l4 = a0Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a0Lo * a3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) + carry
    p0 = a1Hi * a2Lo; p1 = a1Lo * a2Hi
    var hi = a1Hi * a2Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * a2Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    var limb = w.l3
    sum = a1 * a2 + limb
    carry = if (uLtInline(sum, limb)) 1L else 0L
    w.l3 = sum
    carry += hi
    p0 = a1Hi * a3Lo; p1 = a1Lo * a3Hi
    hi = a1Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a1Lo * a3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32)
    limb = w.l4
    sum = limb + a1 * a3
    var c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    var c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l4 = sum
    carry = hi + c1 + c2
    // At this point limb 5 holds only the carry out of the a1 terms. Its final value is cross5.
    w.l5 = carry
    p0 = a2Hi * a3Lo; p1 = a2Lo * a3Hi
    // Limb 5 gets the low word of a2·a3 added to that carry. cross6 takes a2·a3's high word plus
    // the wrap bit. Both stay in locals and feed the doubling directly.
    val cross5 = a2 * a3 + carry
    val cross6 = a2Hi * a3Hi + (p0 ushr 32) + (p1 ushr 32) + ((a2Lo * a3Lo ushr 32) + (p0 and 0xFFFFFFFFL) + (p1 and 0xFFFFFFFFL) ushr 32) +
        (if (uLtInline(cross5, carry)) 1L else 0L)

    // Double the cross terms (<< 1 across all 8 limbs), carrying bit 63
    val x1 = w.l1
    // Each limb is shifted left with the previous limb's bit 63 brought in. The doubled limb 1 is
    // kept in a local because the diagonal step adds a0²'s high word to it.
    val doubled1 = x1 shl 1
    w.l1 = doubled1
    val x2 = w.l2; w.l2 = (x2 shl 1) or (x1 ushr 63)
    val x3 = w.l3; w.l3 = (x3 shl 1) or (x2 ushr 63)
    val x4 = w.l4; w.l4 = (x4 shl 1) or (x3 ushr 63)
    w.l5 = (x4 ushr 63) or (cross5 shl 1)
    w.l6 = (cross5 ushr 63) or (cross6 shl 1)
    // The doubled cross terms are below 2^449, so only one bit reaches limb 7.
    w.l7 = cross6 ushr 63

    // Add diagonal squares a[i]^2 at limb 2i
    var mid = a0Hi * a0Lo
    var midLo = mid and 0xFFFFFFFFL; var midHi = mid ushr 32
    // Doubled cross terms are zero at limb 0, so a0²'s low word is stored directly.
    w.l0 = a0 * a0
    hi = a0Hi * a0Hi + midHi + midHi + ((a0Lo * a0Lo ushr 32) + midLo + midLo ushr 32)
    sum = doubled1 + hi
    carry = if (uLtInline(sum, doubled1)) 1L else 0L
    w.l1 = sum

    mid = a1Hi * a1Lo
    midLo = mid and 0xFFFFFFFFL; midHi = mid ushr 32
    hi = a1Hi * a1Hi + midHi + midHi + ((a1Lo * a1Lo ushr 32) + midLo + midLo ushr 32)
    limb = w.l2
    sum = a1 * a1 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l2 = sum
    // Here the carry stays 0 or 1: limb + word + 1 is at most 2^65 − 1, so c1 and c2 are never
    // both set.
    carry = c1 + c2
    limb = w.l3
    sum = limb + hi
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l3 = sum
    carry = c1 + c2

    mid = a2Hi * a2Lo
    midLo = mid and 0xFFFFFFFFL; midHi = mid ushr 32
    hi = a2Hi * a2Hi + midHi + midHi + ((a2Lo * a2Lo ushr 32) + midLo + midLo ushr 32)
    limb = w.l4
    sum = a2 * a2 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l4 = sum
    carry = c1 + c2
    limb = w.l5
    sum = limb + hi
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l5 = sum
    carry = c1 + c2

    mid = a3Hi * a3Lo
    midLo = mid and 0xFFFFFFFFL; midHi = mid ushr 32
    hi = a3Hi * a3Hi + midHi + midHi + ((a3Lo * a3Lo ushr 32) + midLo + midLo ushr 32)
    limb = w.l6
    sum = a3 * a3 + limb
    c1 = if (uLtInline(sum, limb)) 1L else 0L
    sum += carry
    c2 = if (uLtInline(sum, carry)) 1L else 0L
    w.l6 = sum
    // The high word of a3² closes limb 7. The whole square is below 2^512, so this cannot
    // overflow.
    w.l7 = c1 + c2 + (w.l7 + hi)

    // Fold 1: low = w.l0..w.l3, high = w.l4..w.l7, 2^256 ≡ 2^32 + 977 (mod p)
    var high = w.l4
    var highLo = high and 0xFFFFFFFFL; var highHi = high ushr 32
    var q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l0
    sum = high * 4294968273L + limb
    carry = if (uLtInline(sum, limb)) 1L else 0L
    out.l0 = sum
    carry += hi

    high = w.l5
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l1
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l1 = sum
    carry = hi + c1 + c2

    high = w.l6
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l2
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l2 = sum
    carry = hi + c1 + c2

    high = w.l7
    highLo = high and 0xFFFFFFFFL; highHi = high ushr 32
    q = highHi * 977L
    hi = highHi + (q ushr 32) + (highLo ushr 32) + ((highLo * 977L ushr 32) + (q and 0xFFFFFFFFL) + (high and 0xFFFFFFFFL) ushr 32)
    limb = w.l3
    prod = high * 4294968273L + limb
    c1 = if (uLtInline(prod, limb)) 1L else 0L
    sum = carry + prod
    c2 = if (uLtInline(sum, prod)) 1L else 0L
    out.l3 = sum
    carry = hi + c1 + c2

    // Fold 2: the carry out of limb 3 is folded back the same way.
    if (carry != 0L) {
        highLo = carry and 0xFFFFFFFFL; highHi = carry ushr 32
        q = highHi * 977L
        hi = highHi + (q ushr 32) + (highLo ushr 32) + ((977L * highLo ushr 32) + (q and 0xFFFFFFFFL) + (carry and 0xFFFFFFFFL) ushr 32)
        limb = out.l0
        sum = carry * 4294968273L + limb
        c1 = if (uLtInline(sum, limb)) 1L else 0L
        out.l0 = sum
        carry = hi + c1
        if (carry != 0L) {
            limb = out.l1; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l1 = sum
            if (carry != 0L) {
                limb = out.l2; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l2 = sum
                if (carry != 0L) {
                    limb = out.l3; sum = carry + limb; carry = if (uLtInline(sum, limb)) 1L else 0L; out.l3 = sum
                }
            }
        }
        // A carry out of limb 3 wraps around once more as 2^32 + 977.
        if (carry != 0L) {
            limb = out.l0
            sum = 4294968273L + limb
            c1 = if (uLtInline(sum, limb)) 1L else 0L
            out.l0 = sum
            if (c1 != 0L) {
                out.l1 += 1L
                if (out.l1 == 0L) {
                    out.l2 += 1L
                    if (out.l2 == 0L) out.l3 += 1L
                }
            }
        }
    }

    // Subtract p once when out >= p (low limb compared unsigned against 0xFFFFFFFEFFFFFC2F).
    if (out.l3 == -1L && out.l2 == -1L && out.l1 == -1L) {
        val low = out.l0
        if ((low xor Long.MIN_VALUE) >= 9223372032559807535L) {
            out.l0 = low - -4294968273L; out.l1 = 0L; out.l2 = 0L; out.l3 = 0L
        }
    }
}
