package com.elvalia.canvastext

/**
 * Base of the data a text or sticker view on the editor canvas carries.
 */
open class BaseData
