/*
 * javascript: URLs that start or pause every audio or video element found on the current page.
 */
package com.elvalia.videodownloaderlib.data.web

/**
 * Calls play on each audio element that exists when the script runs; elements added later are not
 * affected.
 */
const val PLAY_AUDIOS = """
                javascript:(function(){
                    var audios = document.querySelectorAll('audio');
                        for(i=0;i<audios.length;i++){
                            audios[i].play();
                        }
                })()
                """

/**
 * Same loop as PLAY_AUDIOS, but over video elements.
 */
const val PLAY_VIDEOS = """
                javascript:(function(){
                    var videos = document.querySelectorAll('video');
                        for(i=0;i<videos.length;i++){
                            videos[i].play();
                        }
                })()
                """

/**
 * Pauses rather than stops, so each element keeps its playback position.
 */
const val STOP_AUDIOS = """
                javascript:(function(){
                    var audios = document.querySelectorAll('audio');
                        for(i=0;i<audios.length;i++){
                            audios[i].pause();
                        }
                })()
                """

/**
 * Video counterpart of STOP_AUDIOS, also using pause.
 */
const val STOP_VIDEOS = """
                javascript:(function(){
                    var videos = document.querySelectorAll('video');
                        for(i=0;i<videos.length;i++){
                            videos[i].pause();
                        }
                })()
                """
