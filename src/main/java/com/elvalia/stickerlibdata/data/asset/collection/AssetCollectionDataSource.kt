/*
 * Builds a fixed in-memory catalogue of sticker collections from drawable and string resources,
 * and hands one collection out on request through an RxJava Observable. In the companion object,
 * thirteen private lists each wrap a run of drawable ids in AssetSticker objects. The init block
 * then files every list under its integer id in COLLECTIONS_MAP, paired with that id and a string
 * resource for the collection's title. The lists have to sit above the init block, because Kotlin
 * runs companion property initializers and init blocks in source order. getStickerCollection is
 * the only instance member. It does no lookup itself: it returns an Observable that defers all
 * work to a StickerCollectionOnSubscribe built for the requested id, so nothing happens until
 * someone subscribes.
 */
package com.elvalia.stickerlibdata.data.asset.collection

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.R
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import io.reactivex.Observable

/**
 * Static data source for the asset sticker collections.
 */
class AssetCollectionDataSource {

    /**
     * All data here lives on the companion, so it exists once per process however many
     * AssetCollectionDataSource instances are created. Constructing the class does not rebuild it.
     * COLLECTIONS_MAP is internal, so code outside this module cannot read it.
     */
    companion object {

        /**
         * These ids are the keys of COLLECTIONS_MAP and are also stored inside each
         * AssetStickerCollection. They run 1 through 13 with no gaps or repeats. A new collection
         * needs an unused id, since reusing one makes hashMapOf silently replace the earlier
         * entry. AssetCategoryDataSource names its collections by these constants. Changing a number
         * changes what every lookup with that number returns.
         */
        const val COLLECTION_ID_EMOJI_FACE = 1
        /**
         * Key under which the init block files EMOJI_ANIMALS_NATURE (100 stickers) with the title
         * resource collection_name_emoji_animals. The same value is also written into that entry's
         * collectionId, so the map key and the stored id agree.
         */
        const val COLLECTION_ID_EMOJI_ANIMALS_NATURE = 2
        /**
         * Key for EMOJI_FOOD_DRINK, titled by collection_name_emoji_food. That list holds 36
         * stickers, not 38, because its numbering skips two suffixes.
         */
        const val COLLECTION_ID_EMOJI_FOOD_DRINK = 3
        /**
         * Key for EMOJI_ACTIVITY (49 stickers), titled by collection_name_emoji_activity.
         */
        const val COLLECTION_ID_EMOJI_ACTIVITY = 4
        /**
         * Key for EMOJI_TRAVEL_PLACES, titled by collection_name_emoji_travel. That list holds 58
         * stickers, because its suffixes jump from 30 to 33.
         */
        const val COLLECTION_ID_EMOJI_TRAVEL_PLACES = 5
        /**
         * Key for EMOJI_OBJECTS (44 stickers), titled by collection_name_emoji_objects.
         */
        const val COLLECTION_ID_EMOJI_OBJECTS = 6
        /**
         * Key for EMOJI_SYMBOLS (85 stickers), titled by collection_name_emoji_symbols.
         */
        const val COLLECTION_ID_EMOJI_SYMBOLS = 7
        /**
         * Key for EMOJI_FLAG (79 stickers), titled by collection_name_emoji_flags. The drawables
         * behind it use the prefix emojis_flags_, plural, while the list and constant names use
         * the singular.
         */
        const val COLLECTION_ID_EMOJI_FLAG = 8
        /**
         * Key for CUTE_SELFIES, the largest collection in the map with 143 stickers, titled by
         * collection_name_cute_selfies. Ids 1 to 8 are the emoji groups; this is the first id that
         * is not an emoji group.
         */
        const val COLLECTION_ID_CUTE_SELFIES = 9
        /**
         * Key for LOVE_AIR_1 (30 stickers), titled by collection_name_love_air_1. The constant's
         * name spells the collection out in full, while the list and drawables use the short form
         * love_air1. Search by the id, not by the text, to find the matching list.
         */
        const val COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 = 10
        /**
         * Key for GRIME_ART (30 stickers), titled by collection_name_grime_art.
         */
        const val COLLECTION_ID_GRIME_ART = 11
        /**
         * Key for ANGELIC (25 stickers), titled by collection_name_angelic.
         */
        const val COLLECTION_ID_ANGELIC = 12
        /**
         * Key for WATERCOLOR_1 (30 stickers), titled by collection_name_watercolor_1. It is the
         * highest id in use, so a new collection added without reusing a number would take 14.
         */
        const val COLLECTION_ID_WATERCOLOR_1 = 13

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_FACE and titled by
         * collection_name_emoji_smiley. It holds 139 entries, emojis_face_sticker_1 through _139,
         * with no gaps, so the entry at zero-based index i has suffix i + 1; index 0 is _1 and
         * index 138 is _139. Entries appear in list order. Each reference is a compile-time
         * R.drawable field, so deleting or renaming a drawable without editing this list stops the
         * module from compiling. The list is an ArrayList created once for the process and passed
         * into the map entry as stickerList.
         */
        private val EMOJI_FACE =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_60
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_61
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_62
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_63
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_64
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_65
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_66
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_67
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_68
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_69
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_70
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_71
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_72
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_73
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_74
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_75
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_76
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_77
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_78
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_79
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_80
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_81
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_82
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_83
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_84
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_85
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_86
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_87
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_88
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_89
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_90
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_91
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_92
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_93
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_94
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_95
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_96
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_97
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_98
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_99
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_100
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_101
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_102
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_103
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_104
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_105
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_106
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_107
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_108
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_109
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_110
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_111
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_112
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_113
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_114
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_115
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_116
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_117
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_118
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_119
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_120
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_121
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_122
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_123
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_124
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_125
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_126
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_127
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_128
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_129
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_130
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_131
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_132
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_133
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_134
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_135
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_136
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_137
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_138
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_face_sticker_139
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_ANIMALS_NATURE. It holds 100 entries,
         * emojis_animals_nature_sticker_1 through _100, with no gaps, so index i has suffix i + 1;
         * index 99 is _100. Like every list here it is a mutable ArrayList built once in the
         * companion. Anything that adds to or removes from it after startup changes what the map
         * entry holding it exposes. To change the contents, edit this list literal rather than the
         * map.
         */
        private val EMOJI_ANIMALS_NATURE =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_60
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_61
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_62
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_63
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_64
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_65
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_66
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_67
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_68
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_69
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_70
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_71
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_72
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_73
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_74
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_75
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_76
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_77
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_78
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_79
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_80
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_81
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_82
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_83
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_84
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_85
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_86
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_87
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_88
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_89
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_90
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_91
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_92
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_93
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_94
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_95
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_96
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_97
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_98
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_99
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_animals_nature_sticker_100
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_FOOD_DRINK. It holds 36 entries: suffixes 1
         * to 5, then 8 to 38. Drawables _6 and _7 are not referenced, so index and suffix drift
         * apart after the fifth entry. Index 4 is _5, index 5 is _8, and in general index i ≥ 5
         * holds suffix i + 3, so the last index, 35, is _38. Code that works out a position from a
         * drawable's number must allow for this offset.
         */
        private val EMOJI_FOOD_DRINK =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_food_drink_sticker_38
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_ACTIVITY. It holds 49 entries,
         * emojis_activity_sticker_1 through _49, with no gaps, so index i has suffix i + 1 and the
         * last index, 48, is _49.
         */
        private val EMOJI_ACTIVITY =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_activity_sticker_49
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_TRAVEL_PLACES. It holds 58 entries:
         * suffixes 1 to 30, then 33 to 60. Drawables _31 and _32 are not referenced. Indexes 0 to
         * 29 therefore hold suffix i + 1, and from index 30 onward suffix i + 3, so index 30 is
         * _33 and the last index, 57, is _60. A new sticker inserted in the middle shifts every
         * later index, which matters to anything that stores positions rather than drawable ids.
         */
        private val EMOJI_TRAVEL_PLACES =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_travel_places_sticker_60
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_OBJECTS. It holds 44 entries,
         * emojis_objects_sticker_1 through _44, with no gaps, so index i has suffix i + 1 and
         * index 43 is _44.
         */
        private val EMOJI_OBJECTS =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_objects_sticker_44
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_SYMBOLS. It holds 85 entries,
         * emojis_symbols_sticker_1 through _85, with no gaps, so index i has suffix i + 1 and
         * index 84 is _85.
         */
        private val EMOJI_SYMBOLS =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_60
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_61
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_62
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_63
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_64
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_65
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_66
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_67
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_68
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_69
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_70
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_71
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_72
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_73
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_74
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_75
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_76
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_77
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_78
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_79
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_80
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_81
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_82
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_83
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_84
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_symbols_sticker_85
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_EMOJI_FLAG. It holds 79 entries,
         * emojis_flags_sticker_1 through _79, with no gaps, so index i has suffix i + 1 and index
         * 78 is _79. A new drawable added for this group must use the plural emojis_flags_ prefix
         * to match the existing resource names.
         */
        private val EMOJI_FLAG =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_60
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_61
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_62
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_63
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_64
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_65
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_66
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_67
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_68
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_69
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_70
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_71
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_72
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_73
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_74
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_75
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_76
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_77
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_78
                ),
                AssetSticker(
                    drawableRes = R.drawable.emojis_flags_sticker_79
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_CUTE_SELFIES. It holds 143 entries,
         * cute_selfies_sticker_1 through _143, with no gaps, so index i has suffix i + 1 and index
         * 142 is _143. Together with the eight emoji lists (590 stickers) and the four lists below
         * it (115), the companion builds 848 AssetSticker objects in all. They are all created
         * eagerly when the companion initializes, not when a collection is first requested.
         */
        private val CUTE_SELFIES =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_30
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_31
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_32
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_33
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_34
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_35
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_36
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_37
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_38
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_39
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_40
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_41
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_42
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_43
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_44
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_45
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_46
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_47
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_48
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_49
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_50
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_51
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_52
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_53
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_54
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_55
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_56
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_57
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_58
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_59
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_60
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_61
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_62
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_63
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_64
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_65
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_66
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_67
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_68
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_69
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_70
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_71
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_72
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_73
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_74
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_75
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_76
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_77
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_78
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_79
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_80
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_81
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_82
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_83
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_84
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_85
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_86
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_87
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_88
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_89
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_90
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_91
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_92
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_93
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_94
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_95
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_96
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_97
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_98
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_99
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_100
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_101
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_102
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_103
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_104
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_105
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_106
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_107
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_108
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_109
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_110
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_111
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_112
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_113
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_114
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_115
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_116
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_117
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_118
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_119
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_120
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_121
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_122
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_123
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_124
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_125
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_126
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_127
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_128
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_129
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_130
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_131
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_132
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_133
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_134
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_135
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_136
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_137
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_138
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_139
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_140
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_141
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_142
                ),
                AssetSticker(
                    drawableRes = R.drawable.cute_selfies_sticker_143
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_LOVE_IS_IN_THE_AIR_1. It holds 30 entries,
         * love_air1_1 through love_air1_30, with no gaps, so index i has suffix i + 1. Unlike most
         * lists here, its drawable names carry no _sticker_ segment. New entries must follow the
         * love_air1_N pattern, or they will not match the existing resources.
         */
        private val LOVE_AIR_1 =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.love_air1_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.love_air1_30
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_GRIME_ART. It holds 30 entries,
         * grime_art_sticker_1 through _30, with no gaps, so index i has suffix i + 1 and index 29
         * is _30.
         */
        private val GRIME_ART =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.grime_art_sticker_30
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_ANGELIC. It holds 25 entries, angelic_sticker_1
         * through _25, with no gaps, making it the smallest collection in the map; index 24 is
         * _25.
         */
        private val ANGELIC =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.angelic_sticker_25
                )
            )

        /**
         * Sticker list filed under COLLECTION_ID_WATERCOLOR_1. It holds 30 entries,
         * watercolor1_sticker_1 through _30, with no gaps, so index i has suffix i + 1. The
         * drawable prefix is watercolor1 with no underscore before the digit, while the list and
         * constant names write WATERCOLOR_1.
         */
        private val WATERCOLOR_1 =
            arrayListOf(
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_1
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_2
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_3
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_4
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_5
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_6
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_7
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_8
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_9
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_10
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_11
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_12
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_13
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_14
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_15
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_16
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_17
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_18
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_19
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_20
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_21
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_22
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_23
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_24
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_25
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_26
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_27
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_28
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_29
                ),
                AssetSticker(
                    drawableRes = R.drawable.watercolor1_sticker_30
                )
            )

        /**
         * Cache map of asset sticker collections with related drawable ids
         */
        internal val COLLECTIONS_MAP: HashMap<Int, AssetStickerCollection>

        /**
         * COLLECTIONS_MAP is a val declared without an initializer, so this block must assign it
         * exactly once. Kotlin rejects both a second assignment and a path that leaves it
         * unassigned. The block runs after every list above it has been built, because companion
         * initializers execute top to bottom. A new list must therefore be declared above this
         * block for its reference here to be valid.
         */
        init {
            // Each pair repeats its id twice: once as the map key and once as collectionId inside
            // the AssetStickerCollection. A lookup by key therefore yields an object reporting the
            // same id, and a new entry must use the same constant in both places. hashMapOf keeps
            // the last value for a repeated key, so a copied pair left with an old constant would
            // silently replace that collection. The result is a HashMap, so iteration order is not
            // guaranteed to follow ids 1 to 13. Anything that shows collections in order must sort
            // by id or use its own order. A missing id yields no entry rather than an error.
            COLLECTIONS_MAP =
                hashMapOf(
                    COLLECTION_ID_EMOJI_FACE to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_FACE,
                                stickerList = EMOJI_FACE,
                                collectionNameRes = R.string.collection_name_emoji_smiley
                            ),
                    COLLECTION_ID_EMOJI_ANIMALS_NATURE to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_ANIMALS_NATURE,
                                stickerList = EMOJI_ANIMALS_NATURE,
                                collectionNameRes = R.string.collection_name_emoji_animals
                            ),
                    COLLECTION_ID_EMOJI_FOOD_DRINK to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_FOOD_DRINK,
                                stickerList = EMOJI_FOOD_DRINK,
                                collectionNameRes = R.string.collection_name_emoji_food
                            ),
                    COLLECTION_ID_EMOJI_ACTIVITY to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_ACTIVITY,
                                stickerList = EMOJI_ACTIVITY,
                                collectionNameRes = R.string.collection_name_emoji_activity
                            ),
                    COLLECTION_ID_EMOJI_TRAVEL_PLACES to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_TRAVEL_PLACES,
                                stickerList = EMOJI_TRAVEL_PLACES,
                                collectionNameRes = R.string.collection_name_emoji_travel
                            ),
                    COLLECTION_ID_EMOJI_OBJECTS to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_OBJECTS,
                                stickerList = EMOJI_OBJECTS,
                                collectionNameRes = R.string.collection_name_emoji_objects
                            ),
                    COLLECTION_ID_EMOJI_SYMBOLS to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_SYMBOLS,
                                stickerList = EMOJI_SYMBOLS,
                                collectionNameRes = R.string.collection_name_emoji_symbols
                            ),
                    COLLECTION_ID_EMOJI_FLAG to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_EMOJI_FLAG,
                                stickerList = EMOJI_FLAG,
                                collectionNameRes = R.string.collection_name_emoji_flags
                            ),
                    COLLECTION_ID_CUTE_SELFIES to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_CUTE_SELFIES,
                                stickerList = CUTE_SELFIES,
                                collectionNameRes = R.string.collection_name_cute_selfies
                            ),
                    COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_LOVE_IS_IN_THE_AIR_1,
                                stickerList = LOVE_AIR_1,
                                collectionNameRes = R.string.collection_name_love_air_1
                            ),
                    COLLECTION_ID_GRIME_ART to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_GRIME_ART,
                                stickerList = GRIME_ART,
                                collectionNameRes = R.string.collection_name_grime_art
                            ),
                    COLLECTION_ID_ANGELIC to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_ANGELIC,
                                stickerList = ANGELIC,
                                collectionNameRes = R.string.collection_name_angelic
                            ),
                    COLLECTION_ID_WATERCOLOR_1 to
                            AssetStickerCollection(
                                collectionId = COLLECTION_ID_WATERCOLOR_1,
                                stickerList = WATERCOLOR_1,
                                collectionNameRes = R.string.collection_name_watercolor_1
                            )
                )
        }
    }

    /**
     * Returns a cold Observable. Observable.create stores the given ObservableOnSubscribe and
     * calls its subscribe method once per subscriber, handing each subscriber a new emitter.
     * Nothing runs at call time, so an unknown or negative id is not rejected here; what happens
     * to it is decided inside StickerCollectionOnSubscribe. Each call builds a new
     * StickerCollectionOnSubscribe for the requested id, but repeated subscriptions to the same
     * returned Observable share that one instance. The work runs on the subscribing thread unless
     * the caller adds subscribeOn.
     */
    fun getStickerCollection(stickerCollectionId: Int): Observable<Resource2<StickerCollection>> {
        // Passing the id into the on-subscribe object is the only link between this method and the
        // collection data. This method neither reads COLLECTIONS_MAP nor copies any list. The
        // Resource2 wrapper and the exact sequence of emissions come entirely from
        // StickerCollectionOnSubscribe.
        return Observable.create(StickerCollectionOnSubscribe(stickerCollectionId))
    }
}
