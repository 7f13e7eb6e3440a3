package com.elvalia.stickerlibdata.data

/**
 * Base of the sticker kinds: bundled (AssetSticker), stored (LocalSticker) and remote (RemoteSticker).
 */
abstract class Sticker
