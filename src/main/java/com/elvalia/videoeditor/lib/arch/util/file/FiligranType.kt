/*
 * Lists the three filigran sizes, each given a lowercase label string.
 */
package com.elvalia.videoeditor.lib.arch.util.file

enum class FiligranType(name:String) {
    FILIGRAN_480("filigran480"),
    FILIGRAN_640("filigran640"),
    FILIGRAN_720("filigran720");

}
