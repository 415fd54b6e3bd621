/*
 * Packs three unrelated one-argument callbacks into one class: a builder of spider management
 * sections in a lazy list, a builder of music playlist tags, and a builder of the search results
 * list. Each constructor fixes the selector and stores its values in the shared untyped slots, and
 * invoke casts them back and forwards them with the single argument. Slot assignments differ per
 * constructor, so a slot's type is known only from the selector. The two boolean fields carry a
 * different pair of flags in each variant.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.bririria.quartz.experimental.music.playlist.MusicPlaylistEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.SearchResults;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ScopedContentLambda2 implements Function1 {
    public final int selector;
    /**
     * Holds userIsOwner, isPublic or profilesExpanded, depending on the constructor.
     */
    public final boolean firstFlag;
    // Captured values shared by all three variants; their types depend on the selector.
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Declared before fourth but assigned on its own; it holds reloadCounter, genreTopics or
     * onToggleBookmarks.
     */
    public final Object fifth;
    public final Object fourth;
    /**
     * Holds expanded, isCollaborative or bookmarksExpanded, depending on the constructor.
     */
    public final boolean secondFlag;

    /**
     * Selector 0: reloadCounter goes into fifth and onPublishContent into fourth, and invoke reads
     * them back from those same slots.
     */
    public ScopedContentLambda2(MutableState reloadCounter, Function1 onPendingChange, Function1 onPublishContent, RelaySettings pending, RelayManagementController controller, boolean userIsOwner, boolean expanded) {
        this.selector = 0;
        this.firstFlag = userIsOwner;
        this.first = pending;
        this.second = controller;
        this.third = onPendingChange;
        this.fifth = reloadCounter;
        this.fourth = onPublishContent;
        this.secondFlag = expanded;
    }

    /**
     * Selector 1: trackCoords must be an ArrayList because invoke casts fourth to that class,
     * while genreTopics only needs to be a List.
     */
    public ScopedContentLambda2(String name, String dTag, String description, boolean isPublic, boolean isCollaborative, ArrayList trackCoords, List genreTopics) {
        this.selector = 1;
        this.first = name;
        this.second = dTag;
        this.third = description;
        this.firstFlag = isPublic;
        this.secondFlag = isCollaborative;
        this.fourth = trackCoords;
        this.fifth = genreTopics;
    }

    /**
     * Selector 2: relayImageSettings is stored in fourth and onToggleProfiles in third, the
     * reverse of their parameter order.
     */
    public ScopedContentLambda2(SearchResults searchResults, boolean profilesExpanded, String searchQuery, RelayImageSettings relayImageSettings, Function1 onToggleProfiles, boolean bookmarksExpanded, Function0 onToggleBookmarks) {
        this.selector = 2;
        this.first = searchResults;
        this.firstFlag = profilesExpanded;
        this.second = searchQuery;
        this.fourth = relayImageSettings;
        this.third = onToggleProfiles;
        this.secondFlag = bookmarksExpanded;
        this.fifth = onToggleBookmarks;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.selector) {
            case 0: {
                RelaySettings pending = (RelaySettings) this.first;
                RelayManagementController controller = (RelayManagementController) this.second;
                Function1 onPendingChange = (Function1) this.third;
                MutableState reloadCounter = (MutableState) this.fifth;
                Function1 onPublishContent = (Function1) this.fourth;
                // buildSpiderSections takes userIsOwner first and expanded after the callbacks,
                // with the LazyListScope argument last.
                return ManagementSpiderScreenKt.buildSpiderSections(this.firstFlag, pending, controller, onPendingChange, reloadCounter, onPublishContent, this.secondFlag, (LazyListScope) p1);
            }
            case 1: {
                String name = (String) this.first;
                String dTag = (String) this.second;
                String description = (String) this.third;
                ArrayList trackCoords = (ArrayList) this.fourth;
                List genreTopics = (List) this.fifth;
                // Selector 1 needs a TagArrayBuilder argument; the other two selectors need a
                // LazyListScope.
                TagArrayBuilder builder = (TagArrayBuilder) p1;
                return ((MusicPlaylistEvent.Companion) null).a(name, dTag, description, this.firstFlag, this.secondFlag, trackCoords, genreTopics, builder);
            }
            default: {
                SearchResults searchResults = (SearchResults) this.first;
                String searchQuery = (String) this.second;
                RelayImageSettings relayImageSettings = (RelayImageSettings) this.fourth;
                Function1 onToggleProfiles = (Function1) this.third;
                Function0 onToggleBookmarks = (Function0) this.fifth;
                // profilesExpanded goes right after the results, and bookmarksExpanded goes just
                // before the bookmarks toggle; the LazyListScope argument comes last.
                return SearchScreenKt.searchResultsList(searchResults, this.firstFlag, searchQuery, relayImageSettings, onToggleProfiles, this.secondFlag, onToggleBookmarks, (LazyListScope) p1);
            }
        }
    }
}
