package com.elvalia.billinglib

/**
 * The older name of [Resource2]; both are the same status/data/error holder.
 */
typealias Resource<T> = Resource2<T>
