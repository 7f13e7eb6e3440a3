package com.elvalia.imagefilterlib

/**
 * The name the filter editor's save state uses for [Resource2].
 */
typealias Resource<T> = Resource2<T>
