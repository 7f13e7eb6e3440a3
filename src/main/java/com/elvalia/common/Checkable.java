/*
 * Declares one boolean check method for implementations to answer.
 */
package com.elvalia.common;

public interface Checkable {

    boolean check();
}
