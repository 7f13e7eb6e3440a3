/*
 * Contract that merges two optional inputs into one output, given a Status.
 */
package com.elvalia.japperlib.merge

import com.elvalia.japperlib.data.Status

interface Combiner<Input, Output> {
    fun combine(first: Input?, second: Input?, status: Status): Output
}
