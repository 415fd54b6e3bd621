/*
 * Defers one of two static UriParser calls on a captured parser until invoke, returning whatever
 * that call returns.
 */
package unnamed;

import com.bririria.quartz.utils.UriParser;

import kotlin.jvm.functions.Function0;

// Dispatches to UriParser.b or UriParser.a for a captured parser
public final class UriParserThunk implements Function0 {
    public final UriParser parser;
    public final int kind;

    public UriParserThunk(UriParser parser, int kind) {
        this.parser = parser;
        this.kind = kind;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object invoke() {
        switch (kind) {
            case 0: return UriParser.b(parser);
            // Reached by every kind except 0.
            default: return UriParser.a(parser);
        }
    }
}
