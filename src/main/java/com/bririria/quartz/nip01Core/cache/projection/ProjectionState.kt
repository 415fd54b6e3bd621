/*
 * Extensions that filter or transform the item flows inside a ProjectionState, either for one
 * state or for each emission of a Flow of states, leaving Loading unchanged.
 */
package com.bririria.quartz.nip01Core.cache.projection

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Loaded yields a new Loaded holding the same item flows the predicate accepts; the list is
 * rebuilt, the flows themselves are not.
 */
fun <T : Event> ProjectionState<T>.filterItems(predicate: (MutableStateFlow<T>) -> Boolean): ProjectionState<T> =
    when (this) {
        ProjectionState.Loading -> this
        is ProjectionState.Loaded -> ProjectionState.Loaded(items.filter(predicate))
    }

fun <T : Event, R : Event> ProjectionState<T>.mapItems(transform: (MutableStateFlow<T>) -> MutableStateFlow<R>): ProjectionState<R> =
    when (this) {
        // Returns Loading rather than this, because this is typed with T, not R.
        ProjectionState.Loading -> ProjectionState.Loading
        is ProjectionState.Loaded -> ProjectionState.Loaded(items.map { transform(it) })
    }

/**
 * Unlike the state version, the transform here must keep the item type T.
 */
fun <T : Event> Flow<ProjectionState<T>>.mapItems(transform: (MutableStateFlow<T>) -> MutableStateFlow<T>): Flow<ProjectionState<T>> =
    map { state ->
        when (state) {
            ProjectionState.Loading -> ProjectionState.Loading
            is ProjectionState.Loaded -> ProjectionState.Loaded(state.items.map { transform(it) })
        }
    }

fun <T : Event> Flow<ProjectionState<T>>.filterItems(predicate: (MutableStateFlow<T>) -> Boolean): Flow<ProjectionState<T>> =
    map { state ->
        when (state) {
            ProjectionState.Loading -> ProjectionState.Loading
            is ProjectionState.Loaded -> ProjectionState.Loaded(state.items.filter(predicate))
        }
    }
