package com.elvalia.filterdatalib

/**
 * The name the filter editor's view model uses for [FilterRepository].
 */
typealias FilterDataRepository = FilterRepository
