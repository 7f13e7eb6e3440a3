/*
 * States the stories pager fragment observes and maps to pager actions.
 */
package com.elvalia.homepagelib.stories

sealed class StoriesState {

    class OpenLinkState : StoriesState()

    class PlayingState : StoriesState()

    class PausedState : StoriesState()

}
