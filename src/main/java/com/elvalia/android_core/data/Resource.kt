package com.elvalia.android_core.data

/** The name part of the code uses for [Resource2]; both names are mixed in one stream, so they are one type. */
typealias Resource<T> = Resource2<T>
