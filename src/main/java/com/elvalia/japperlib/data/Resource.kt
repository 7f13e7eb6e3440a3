package com.elvalia.japperlib.data

/**
 * The name the loaders' callers use for [Resource2].
 */
typealias Resource<T> = Resource2<T>
