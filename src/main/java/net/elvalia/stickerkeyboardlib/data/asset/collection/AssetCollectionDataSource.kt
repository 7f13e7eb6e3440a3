/*
 * Keeps a fixed, built-in catalog of sticker collections and hands any one of them out as an
 * RxJava stream. The companion object holds the data: integer id constants, one private list of
 * AssetSticker values per collection (each sticker wraps a drawable resource id), and a hash map
 * from id to AssetStickerCollection that joins an id, a string-resource name and a list. A caller
 * passes an id to getStickerCollection and gets back a cold Observable. On subscription, the
 * Observable looks the id up in the map and emits the stored collection once, wrapped in
 * Resource.success. An id missing from the map reaches the subscriber as an error, not as an
 * emitted value.
 */
package net.elvalia.stickerkeyboardlib.data.asset.collection

import io.reactivex.Observable
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.data.StickerCollection
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetSticker
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetStickerCollection
import net.elvalia.stickerkeyboardlib.repository.Resource

/**
 * Has no instance state, so every instance reads the same companion data. The lists and the map
 * are built once, when the class is first initialized, no matter how many instances are made.
 * Non-const properties of a companion object are stored as static fields of this class, so any
 * first use of the class triggers the build. That build creates every sticker list and the whole
 * map at once, whichever collection a caller ends up needing.
 */
class AssetCollectionDataSource {

    /**
     * Valid ids are exactly the eighteen keys of COLLECTIONS_MAP: 1 through 15, then 17, 18 and
     * 19. For example, collectionId 8 emits the flag collection with its 79 stickers. An id of 16,
     * 0, any negative value or 20 and above emits no item; the subscriber gets onError carrying
     * the NoSuchElementException that getValue throws. Calling this method never performs the
     * lookup itself. Nothing is read until a subscription starts, and every new subscription
     * repeats the lookup.
     */
    fun getStickerCollection(collectionId: Int): Observable<Resource<StickerCollection>> {
        // Observable.create defers the block to subscription time and runs it on the subscribing
        // thread, because no scheduler is applied here. RxJava catches any throwable that escapes
        // the block and passes it to onError. That is how a missing key turns into a stream error
        // instead of an exception thrown from getStickerCollection or from subscribe. Callers that
        // need the lookup off the current thread must add subscribeOn themselves.
        return Observable.create<Resource<StickerCollection>> { emitter ->
            val stickerCollection: StickerCollection = COLLECTIONS_MAP.getValue(collectionId)
            // Emits exactly one item and then neither completes nor errors, so the stream stays
            // open after the collection arrives. A subscriber reads its result in onNext and must
            // dispose the subscription itself. Operators such as toList or last wait for a
            // completion that this block does not signal. The value passed on is the instance
            // stored in the map, so every subscription for the same id receives the same object.
            // The item is wrapped in Resource.success, while an unknown id bypasses Resource
            // entirely and goes to onError.
            emitter.onNext(Resource.success(stickerCollection))
        }
    }

    /**
     * Initializes top to bottom: the id constants, then the eighteen sticker lists, then
     * COLLECTIONS_MAP, whose initializer reads both. The map therefore depends on staying below
     * everything it references. The constants are plain val, not const val. Java callers reach
     * them through the Companion getters, and they cannot appear in annotation arguments or Java
     * switch labels. The lists and the map are private, so getStickerCollection is the only way
     * their contents leave this class.
     */
    companion object {
        /**
         * Key 1 maps to the EMOJI_FACE list, named by R.string.collection_name_emoji_smiley. It is
         * the lowest key in the map. Because the second set of constants below starts at 2, this
         * value is the only first-set key not shared with a second-set constant other than 19.
         */
        val COLLECTION_ID_EMOJI_FACE = 1
        /**
         * Key 2 selects EMOJI_ANIMALS_NATURE, named by R.string.collection_name_emoji_animals.
         * COLLECTION_ID_FLAG below also equals 2, so a lookup with either constant returns this
         * same animals-and-nature collection of 108 stickers.
         */
        val COLLECTION_ID_EMOJI_ANIMALS_NATURE = 2
        /**
         * Key 3 selects EMOJI_FOOD_DRINK, named by R.string.collection_name_emoji_food. It shares
         * the value 3 with COLLECTION_ID_GLASSES, so both constants resolve to the same
         * twenty-sticker list.
         */
        val COLLECTION_ID_EMOJI_FOOD_DRINK = 3
        /**
         * Key 4 selects EMOJI_ACTIVITY, named by R.string.collection_name_emoji_activity. It
         * shares the value 4 with COLLECTION_ID_HAT, so a lookup with either constant returns this
         * eighteen-sticker collection.
         */
        val COLLECTION_ID_EMOJI_ACTIVITY = 4
        /**
         * Key 5 selects EMOJI_TRAVEL_PLACES, named by R.string.collection_name_emoji_travel. It
         * equals COLLECTION_ID_LOVE, so getStickerCollection with either constant emits these
         * thirteen stickers.
         */
        val COLLECTION_ID_EMOJI_TRAVEL_PLACES = 5
        /**
         * Key 6 selects EMOJI_OBJECTS, named by R.string.collection_name_emoji_objects. It shares
         * the value 6 with COLLECTION_ID_LOVE_BIRD, so both resolve to this eighteen-sticker list.
         */
        val COLLECTION_ID_EMOJI_OBJECTS = 6
        /**
         * Key 7 selects EMOJI_SYMBOLS, the largest list after EMOJI_FACE, named by
         * R.string.collection_name_emoji_symbols. It shares the value 7 with COLLECTION_ID_MONSTER
         * below.
         */
        val COLLECTION_ID_EMOJI_SYMBOLS = 7
        /**
         * Key 8 selects EMOJI_FLAG, named by R.string.collection_name_emoji_flags.
         * COLLECTION_ID_SNAP below is also 8, and COLLECTION_ID_FLAG is 2. So only a lookup by 8,
         * through either constant name, reaches the flags.
         */
        val COLLECTION_ID_EMOJI_FLAG = 8
        /**
         * Key 9 selects FUN_MONSTER, named by R.string.collection_name_fun_monsters, with eleven
         * stickers. It has the same value as COLLECTION_ID_FLOWER below, so both constants fetch
         * the monster list.
         */
        val COLLECTION_ID_FUN_MONSTER = 9
        /**
         * Key 10 selects LOVE_HEARTS, named by R.string.collection_name_love_hearts. That list
         * holds both the love_ and love_bird_ drawables. The value 10 is also
         * COLLECTION_ID_SNAP_2.
         */
        val COLLECTION_ID_LOVE_HEARTS = 10
        /**
         * Key 11 selects MISCELLANEOUS_UNICORNS, named by
         * R.string.collection_name_miscellaneous_unicorn. The value 11 is shared with
         * COLLECTION_ID_CAT, so a lookup with that constant returns the unicorn stickers.
         */
        val COLLECTION_ID_MISCELLANEOUS_UNICORNS = 11
        /**
         * Key 12 selects RETRO_COMICS, named by R.string.collection_name_retro_comics.
         * COLLECTION_ID_RAINBOW below has the same value 12, while COLLECTION_ID_COMIC is 15.
         */
        val COLLECTION_ID_RETRO_COMICS = 12
        /**
         * Key 13 selects SNAP_ANIMALS_1, named by R.string.collection_name_snap_animals_1, with 47
         * stickers. The value 13 is shared with COLLECTION_ID_NEW.
         */
        val COLLECTION_ID_SNAP_ANIMALS_1 = 13
        /**
         * Key 14 selects SNAP_ANIMALS_2, named by R.string.collection_name_snap_animals_2. It
         * equals COLLECTION_ID_CANDY, so either constant yields these 33 stickers.
         */
        val COLLECTION_ID_SNAP_ANIMALS_2 = 14
        /**
         * Key 15 selects SNAP_ANIMALS_3, named by R.string.collection_name_snap_animals_3. It
         * equals COLLECTION_ID_COMIC. The first set jumps from this value straight to 17, so no
         * map entry has key 16.
         */
        val COLLECTION_ID_SNAP_ANIMALS_3 = 15
        /**
         * Key 17 selects SNAP_CROWNS, named by R.string.collection_name_snap_crowns. Because 16 is
         * skipped, the keys are not contiguous, and a caller that steps from 1 to 19 hits a
         * failing lookup at 16. The value 17 is shared with COLLECTION_ID_WIG.
         */
        val COLLECTION_ID_SNAP_CROWNS = 17
        /**
         * Key 18 selects SNAP_EYES, named by R.string.collection_name_snap_eyes, with nineteen
         * stickers. It shares the value 18 with COLLECTION_ID_ACCESSORY below, whose name differs
         * from this entry's.
         */
        val COLLECTION_ID_SNAP_EYES = 18
        /**
         * Key 19 is the highest in the map and selects SNAP_ACCESSORIES, named by
         * R.string.collection_name_snap_accessories. No constant in the second set equals 19.
         */
        val COLLECTION_ID_SNAP_ACCESSORIES = 19

        /**
         * Starts a second set of ids numbered 2 through 18. COLLECTIONS_MAP is keyed by the first
         * set, but lookups go by number only. So each value here resolves to whichever first-set
         * entry has the same number: 2 returns the animals-and-nature collection that begins with
         * emoji_123, not EMOJI_FLAG, whose key is 8.
         */
        val COLLECTION_ID_FLAG = 2
        /**
         * Value 3. Passed to getStickerCollection, it resolves to the entry keyed by
         * COLLECTION_ID_EMOJI_FOOD_DRINK and emits the twenty food-and-drink emoji stickers.
         */
        val COLLECTION_ID_GLASSES = 3
        /**
         * Value 4. A lookup with it resolves to the COLLECTION_ID_EMOJI_ACTIVITY entry, the
         * eighteen stickers running from emoji_418 to emoji_741.
         */
        val COLLECTION_ID_HAT = 4
        /**
         * Value 5. A lookup resolves to the COLLECTION_ID_EMOJI_TRAVEL_PLACES entry of thirteen
         * stickers. The love_ drawables live in LOVE_HEARTS, whose key is 10.
         */
        val COLLECTION_ID_LOVE = 5
        /**
         * Value 6. A lookup resolves to the COLLECTION_ID_EMOJI_OBJECTS entry. The love_bird_
         * drawables sit at the end of LOVE_HEARTS, which is reached only with 10.
         */
        val COLLECTION_ID_LOVE_BIRD = 6
        /**
         * Value 7. A lookup resolves to the COLLECTION_ID_EMOJI_SYMBOLS entry of 99 stickers. The
         * monster_ drawables are in FUN_MONSTER under key 9.
         */
        val COLLECTION_ID_MONSTER = 7
        /**
         * Value 8. A lookup resolves to the COLLECTION_ID_EMOJI_FLAG entry and emits the 79 flag
         * stickers, not any snap_ list.
         */
        val COLLECTION_ID_SNAP = 8
        /**
         * Value 9. A lookup resolves to the COLLECTION_ID_FUN_MONSTER entry. The snap_flower_
         * drawables are in SNAP_CROWNS under key 17.
         */
        val COLLECTION_ID_FLOWER = 9
        /**
         * Value 10. A lookup resolves to the COLLECTION_ID_LOVE_HEARTS entry of 58 stickers, love_
         * and love_bird_ drawables together.
         */
        val COLLECTION_ID_SNAP_2 = 10
        /**
         * Value 11. A lookup resolves to the COLLECTION_ID_MISCELLANEOUS_UNICORNS entry. The cat_
         * drawables are in SNAP_ANIMALS_3 under key 15.
         */
        val COLLECTION_ID_CAT = 11
        /**
         * Value 12. A lookup resolves to the COLLECTION_ID_RETRO_COMICS entry. The snap_rainbow_
         * drawables are the last six items of SNAP_ANIMALS_1 under key 13.
         */
        val COLLECTION_ID_RAINBOW = 12
        /**
         * Value 13. A lookup resolves to the COLLECTION_ID_SNAP_ANIMALS_1 entry of 47 stickers.
         */
        val COLLECTION_ID_NEW = 13
        /**
         * Value 14. A lookup resolves to the COLLECTION_ID_SNAP_ANIMALS_2 entry of 33 stickers.
         */
        val COLLECTION_ID_CANDY = 14
        /**
         * Value 15. A lookup resolves to the COLLECTION_ID_SNAP_ANIMALS_3 entry. The comic_
         * drawables belong to RETRO_COMICS under key 12.
         */
        val COLLECTION_ID_COMIC = 15
        /**
         * Value 16 has no entry in COLLECTIONS_MAP. getStickerCollection(16) emits nothing; its
         * subscriber receives onError with NoSuchElementException from getValue.
         */
        val COLLECTION_ID_BEARD = 16
        /**
         * Value 17. A lookup resolves to the COLLECTION_ID_SNAP_CROWNS entry of 29 tiara and
         * flower stickers.
         */
        val COLLECTION_ID_WIG = 17
        /**
         * Value 18. A lookup resolves to the COLLECTION_ID_SNAP_EYES entry of nineteen stickers.
         * SNAP_ACCESSORIES is keyed by 19.
         */
        val COLLECTION_ID_ACCESSORY = 18

        /**
         * Backs key 1. It runs emoji_001 through emoji_132 without a gap, skips emoji_133,
         * continues through emoji_167, then jumps to a sparse tail: 237, 240 to 250, 253 to 255,
         * 259, 260, 422 and 666. Several ids also appear in other lists: emoji_123 to emoji_165 in
         * EMOJI_ANIMALS_NATURE, emoji_259 in EMOJI_SYMBOLS, and emoji_422 in EMOJI_ACTIVITY. Each
         * occurrence is a separate AssetSticker object, so a drawable id alone does not tell which
         * collection a sticker came from. The blank lines inside the literal do not affect the
         * list.
         */
        private val EMOJI_FACE = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_001
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_002
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_003
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_004
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_005
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_006
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_007
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_008
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_009
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_010
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_011
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_012
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_013
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_014
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_015

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_016
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_017
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_018
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_019
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_020
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_021
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_022

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_023
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_024
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_025
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_026
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_027
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_028
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_029

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_030
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_031
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_032
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_033
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_034
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_035
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_036

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_037
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_038
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_039
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_040
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_041
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_042
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_043

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_044
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_045
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_046
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_047
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_048
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_049
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_050

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_051
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_052
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_053
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_054
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_055
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_056
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_057

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_058
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_059
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_060
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_061
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_062
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_063
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_064

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_065
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_066
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_067


            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_068

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_069
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_070

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_071

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_072

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_073

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_074

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_075
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_076
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_077
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_078
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_079
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_080
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_081

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_082
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_083
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_084
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_085
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_086
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_087
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_088

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_089
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_090
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_091
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_092
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_093
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_094
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_095

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_096
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_097
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_098


            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_099

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_100
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_101

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_102

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_103

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_104

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_105

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_106
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_107
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_108
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_109
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_110
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_111
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_112

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_113
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_114
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_115
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_116
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_117
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_118
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_119

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_120
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_121
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_122
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_123
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_124
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_125
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_126

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_127
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_128
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_129
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_130
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_131
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_132
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_134

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_135

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_136

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_137

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_138

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_139

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_140

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_141

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_142

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_143

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_144
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_145

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_146

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_147

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_148

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_149

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_150

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_151

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_152

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_153

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_154

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_155

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_156

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_157

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_158

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_159

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_160

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_161

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_162

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_163
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_164
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_165
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_166
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_167
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_237

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_240
            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_241

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_242

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_243

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_244

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_245

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_246

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_247

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_248

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_249

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_250

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_253

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_254

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_255

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_259

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_260

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_422

            ), AssetSticker(
                stickerDrawableId = R.drawable.emoji_666

            ))

        /**
         * Backs key 2 and holds 108 stickers. Its first 42 entries, emoji_123 through emoji_165
         * without emoji_133, repeat the same drawables that EMOJI_FACE holds. The rest are sparse
         * ids from emoji_170 up to emoji_450. Each AssetSticker passes only stickerDrawableId, so
         * any other constructor parameters keep their defaults. List order is kept as written,
         * since arrayListOf preserves insertion order.
         */
        private val EMOJI_ANIMALS_NATURE = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_123), AssetSticker(
                stickerDrawableId = R.drawable.emoji_124), AssetSticker(
                stickerDrawableId = R.drawable.emoji_125), AssetSticker(
                stickerDrawableId = R.drawable.emoji_126), AssetSticker(
                stickerDrawableId = R.drawable.emoji_127), AssetSticker(
                stickerDrawableId = R.drawable.emoji_128), AssetSticker(
                stickerDrawableId = R.drawable.emoji_129), AssetSticker(
                stickerDrawableId = R.drawable.emoji_130), AssetSticker(
                stickerDrawableId = R.drawable.emoji_131), AssetSticker(
                stickerDrawableId = R.drawable.emoji_132), AssetSticker(
                stickerDrawableId = R.drawable.emoji_134), AssetSticker(
                stickerDrawableId = R.drawable.emoji_135), AssetSticker(
                stickerDrawableId = R.drawable.emoji_136), AssetSticker(
                stickerDrawableId = R.drawable.emoji_137), AssetSticker(
                stickerDrawableId = R.drawable.emoji_138), AssetSticker(
                stickerDrawableId = R.drawable.emoji_139), AssetSticker(
                stickerDrawableId = R.drawable.emoji_140), AssetSticker(
                stickerDrawableId = R.drawable.emoji_141), AssetSticker(
                stickerDrawableId = R.drawable.emoji_142), AssetSticker(
                stickerDrawableId = R.drawable.emoji_143), AssetSticker(
                stickerDrawableId = R.drawable.emoji_144), AssetSticker(
                stickerDrawableId = R.drawable.emoji_145), AssetSticker(
                stickerDrawableId = R.drawable.emoji_146), AssetSticker(
                stickerDrawableId = R.drawable.emoji_147), AssetSticker(
                stickerDrawableId = R.drawable.emoji_148), AssetSticker(
                stickerDrawableId = R.drawable.emoji_149), AssetSticker(
                stickerDrawableId = R.drawable.emoji_150), AssetSticker(
                stickerDrawableId = R.drawable.emoji_151), AssetSticker(
                stickerDrawableId = R.drawable.emoji_152), AssetSticker(
                stickerDrawableId = R.drawable.emoji_153), AssetSticker(
                stickerDrawableId = R.drawable.emoji_154), AssetSticker(
                stickerDrawableId = R.drawable.emoji_155), AssetSticker(
                stickerDrawableId = R.drawable.emoji_156), AssetSticker(
                stickerDrawableId = R.drawable.emoji_157), AssetSticker(
                stickerDrawableId = R.drawable.emoji_158), AssetSticker(
                stickerDrawableId = R.drawable.emoji_159), AssetSticker(
                stickerDrawableId = R.drawable.emoji_160), AssetSticker(
                stickerDrawableId = R.drawable.emoji_161), AssetSticker(
                stickerDrawableId = R.drawable.emoji_162), AssetSticker(
                stickerDrawableId = R.drawable.emoji_163), AssetSticker(
                stickerDrawableId = R.drawable.emoji_164), AssetSticker(
                stickerDrawableId = R.drawable.emoji_165), AssetSticker(
                stickerDrawableId = R.drawable.emoji_170), AssetSticker(
                stickerDrawableId = R.drawable.emoji_171), AssetSticker(
                stickerDrawableId = R.drawable.emoji_172), AssetSticker(
                stickerDrawableId = R.drawable.emoji_175), AssetSticker(
                stickerDrawableId = R.drawable.emoji_177), AssetSticker(
                stickerDrawableId = R.drawable.emoji_178), AssetSticker(
                stickerDrawableId = R.drawable.emoji_179), AssetSticker(
                stickerDrawableId = R.drawable.emoji_180), AssetSticker(
                stickerDrawableId = R.drawable.emoji_181), AssetSticker(
                stickerDrawableId = R.drawable.emoji_182), AssetSticker(
                stickerDrawableId = R.drawable.emoji_183), AssetSticker(
                stickerDrawableId = R.drawable.emoji_184), AssetSticker(
                stickerDrawableId = R.drawable.emoji_209), AssetSticker(
                stickerDrawableId = R.drawable.emoji_212), AssetSticker(
                stickerDrawableId = R.drawable.emoji_213), AssetSticker(
                stickerDrawableId = R.drawable.emoji_214), AssetSticker(
                stickerDrawableId = R.drawable.emoji_215), AssetSticker(
                stickerDrawableId = R.drawable.emoji_216), AssetSticker(
                stickerDrawableId = R.drawable.emoji_217), AssetSticker(
                stickerDrawableId = R.drawable.emoji_218), AssetSticker(
                stickerDrawableId = R.drawable.emoji_219), AssetSticker(
                stickerDrawableId = R.drawable.emoji_220), AssetSticker(
                stickerDrawableId = R.drawable.emoji_221), AssetSticker(
                stickerDrawableId = R.drawable.emoji_222), AssetSticker(
                stickerDrawableId = R.drawable.emoji_223), AssetSticker(
                stickerDrawableId = R.drawable.emoji_224), AssetSticker(
                stickerDrawableId = R.drawable.emoji_226), AssetSticker(
                stickerDrawableId = R.drawable.emoji_227), AssetSticker(
                stickerDrawableId = R.drawable.emoji_228), AssetSticker(
                stickerDrawableId = R.drawable.emoji_229), AssetSticker(
                stickerDrawableId = R.drawable.emoji_230), AssetSticker(
                stickerDrawableId = R.drawable.emoji_231), AssetSticker(
                stickerDrawableId = R.drawable.emoji_232), AssetSticker(
                stickerDrawableId = R.drawable.emoji_233), AssetSticker(
                stickerDrawableId = R.drawable.emoji_234), AssetSticker(
                stickerDrawableId = R.drawable.emoji_261), AssetSticker(
                stickerDrawableId = R.drawable.emoji_263), AssetSticker(
                stickerDrawableId = R.drawable.emoji_264), AssetSticker(
                stickerDrawableId = R.drawable.emoji_265), AssetSticker(
                stickerDrawableId = R.drawable.emoji_266), AssetSticker(
                stickerDrawableId = R.drawable.emoji_267), AssetSticker(
                stickerDrawableId = R.drawable.emoji_268), AssetSticker(
                stickerDrawableId = R.drawable.emoji_269), AssetSticker(
                stickerDrawableId = R.drawable.emoji_270), AssetSticker(
                stickerDrawableId = R.drawable.emoji_271), AssetSticker(
                stickerDrawableId = R.drawable.emoji_272), AssetSticker(
                stickerDrawableId = R.drawable.emoji_273), AssetSticker(
                stickerDrawableId = R.drawable.emoji_274), AssetSticker(
                stickerDrawableId = R.drawable.emoji_275), AssetSticker(
                stickerDrawableId = R.drawable.emoji_357), AssetSticker(
                stickerDrawableId = R.drawable.emoji_378), AssetSticker(
                stickerDrawableId = R.drawable.emoji_379), AssetSticker(
                stickerDrawableId = R.drawable.emoji_387), AssetSticker(
                stickerDrawableId = R.drawable.emoji_388), AssetSticker(
                stickerDrawableId = R.drawable.emoji_389), AssetSticker(
                stickerDrawableId = R.drawable.emoji_391), AssetSticker(
                stickerDrawableId = R.drawable.emoji_392), AssetSticker(
                stickerDrawableId = R.drawable.emoji_395), AssetSticker(
                stickerDrawableId = R.drawable.emoji_396), AssetSticker(
                stickerDrawableId = R.drawable.emoji_397), AssetSticker(
                stickerDrawableId = R.drawable.emoji_398), AssetSticker(
                stickerDrawableId = R.drawable.emoji_399), AssetSticker(
                stickerDrawableId = R.drawable.emoji_400), AssetSticker(
                stickerDrawableId = R.drawable.emoji_401), AssetSticker(
                stickerDrawableId = R.drawable.emoji_449), AssetSticker(
                stickerDrawableId = R.drawable.emoji_450))

        /**
         * Backs key 3 with twenty stickers: emoji_199 to emoji_205, emoji_210, emoji_262, then
         * emoji_276 to emoji_286. The last entry, emoji_286, and emoji_280 also appear in
         * EMOJI_SYMBOLS, as separate objects.
         */
        private val EMOJI_FOOD_DRINK = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_199), AssetSticker(
                stickerDrawableId = R.drawable.emoji_200), AssetSticker(
                stickerDrawableId = R.drawable.emoji_201), AssetSticker(
                stickerDrawableId = R.drawable.emoji_202), AssetSticker(
                stickerDrawableId = R.drawable.emoji_203), AssetSticker(
                stickerDrawableId = R.drawable.emoji_204), AssetSticker(
                stickerDrawableId = R.drawable.emoji_205), AssetSticker(
                stickerDrawableId = R.drawable.emoji_210), AssetSticker(
                stickerDrawableId = R.drawable.emoji_262), AssetSticker(
                stickerDrawableId = R.drawable.emoji_276), AssetSticker(
                stickerDrawableId = R.drawable.emoji_277), AssetSticker(
                stickerDrawableId = R.drawable.emoji_278), AssetSticker(
                stickerDrawableId = R.drawable.emoji_279), AssetSticker(
                stickerDrawableId = R.drawable.emoji_280), AssetSticker(
                stickerDrawableId = R.drawable.emoji_281), AssetSticker(
                stickerDrawableId = R.drawable.emoji_282), AssetSticker(
                stickerDrawableId = R.drawable.emoji_283), AssetSticker(
                stickerDrawableId = R.drawable.emoji_284), AssetSticker(
                stickerDrawableId = R.drawable.emoji_285), AssetSticker(
                stickerDrawableId = R.drawable.emoji_286))

        /**
         * Backs key 4 with eighteen stickers: emoji_418 to emoji_428 followed by six higher ids.
         * emoji_422 is also in EMOJI_FACE, and emoji_733 and emoji_734 are also in EMOJI_SYMBOLS,
         * so those drawables show up in two collections each.
         */
        private val EMOJI_ACTIVITY = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_418), AssetSticker(
                stickerDrawableId = R.drawable.emoji_419), AssetSticker(
                stickerDrawableId = R.drawable.emoji_420), AssetSticker(
                stickerDrawableId = R.drawable.emoji_421), AssetSticker(
                stickerDrawableId = R.drawable.emoji_422), AssetSticker(
                stickerDrawableId = R.drawable.emoji_423), AssetSticker(
                stickerDrawableId = R.drawable.emoji_424), AssetSticker(
                stickerDrawableId = R.drawable.emoji_425), AssetSticker(
                stickerDrawableId = R.drawable.emoji_426), AssetSticker(
                stickerDrawableId = R.drawable.emoji_427), AssetSticker(
                stickerDrawableId = R.drawable.emoji_428), AssetSticker(
                stickerDrawableId = R.drawable.emoji_647), AssetSticker(
                stickerDrawableId = R.drawable.emoji_664), AssetSticker(
                stickerDrawableId = R.drawable.emoji_733), AssetSticker(
                stickerDrawableId = R.drawable.emoji_734), AssetSticker(
                stickerDrawableId = R.drawable.emoji_739), AssetSticker(
                stickerDrawableId = R.drawable.emoji_740), AssetSticker(
                stickerDrawableId = R.drawable.emoji_741))

        /**
         * Backs key 5 with thirteen stickers, all odd-spaced ids between emoji_631 and emoji_745.
         * None of its drawable ids appears in any other list in this companion.
         */
        private val EMOJI_TRAVEL_PLACES = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_631), AssetSticker(
                stickerDrawableId = R.drawable.emoji_633), AssetSticker(
                stickerDrawableId = R.drawable.emoji_635), AssetSticker(
                stickerDrawableId = R.drawable.emoji_638), AssetSticker(
                stickerDrawableId = R.drawable.emoji_640), AssetSticker(
                stickerDrawableId = R.drawable.emoji_641), AssetSticker(
                stickerDrawableId = R.drawable.emoji_642), AssetSticker(
                stickerDrawableId = R.drawable.emoji_645), AssetSticker(
                stickerDrawableId = R.drawable.emoji_646), AssetSticker(
                stickerDrawableId = R.drawable.emoji_737), AssetSticker(
                stickerDrawableId = R.drawable.emoji_738), AssetSticker(
                stickerDrawableId = R.drawable.emoji_742), AssetSticker(
                stickerDrawableId = R.drawable.emoji_745))

        /**
         * Backs key 6 with eighteen stickers: emoji_563 to emoji_567, then ids from emoji_650 to
         * emoji_748. emoji_699 also appears in EMOJI_SYMBOLS.
         */
        private val EMOJI_OBJECTS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_563), AssetSticker(
                stickerDrawableId = R.drawable.emoji_564), AssetSticker(
                stickerDrawableId = R.drawable.emoji_565), AssetSticker(
                stickerDrawableId = R.drawable.emoji_566), AssetSticker(
                stickerDrawableId = R.drawable.emoji_567), AssetSticker(
                stickerDrawableId = R.drawable.emoji_650), AssetSticker(
                stickerDrawableId = R.drawable.emoji_651), AssetSticker(
                stickerDrawableId = R.drawable.emoji_652), AssetSticker(
                stickerDrawableId = R.drawable.emoji_654), AssetSticker(
                stickerDrawableId = R.drawable.emoji_656), AssetSticker(
                stickerDrawableId = R.drawable.emoji_673), AssetSticker(
                stickerDrawableId = R.drawable.emoji_675), AssetSticker(
                stickerDrawableId = R.drawable.emoji_676), AssetSticker(
                stickerDrawableId = R.drawable.emoji_699), AssetSticker(
                stickerDrawableId = R.drawable.emoji_743), AssetSticker(
                stickerDrawableId = R.drawable.emoji_746), AssetSticker(
                stickerDrawableId = R.drawable.emoji_747), AssetSticker(
                stickerDrawableId = R.drawable.emoji_748))

        /**
         * Backs key 7 and holds 99 stickers. Most are emoji_ ids from emoji_256 to emoji_806, and
         * the last four are tag04, tag13, tag16 and tag19, so one collection mixes two drawable
         * name families. Its ids overlap four other lists: emoji_259 with EMOJI_FACE, emoji_280
         * and emoji_286 with EMOJI_FOOD_DRINK, emoji_699 with EMOJI_OBJECTS, and emoji_733 and
         * emoji_734 with EMOJI_ACTIVITY.
         */
        private val EMOJI_SYMBOLS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.emoji_256), AssetSticker(
                stickerDrawableId = R.drawable.emoji_257), AssetSticker(
                stickerDrawableId = R.drawable.emoji_258), AssetSticker(
                stickerDrawableId = R.drawable.emoji_259), AssetSticker(
                stickerDrawableId = R.drawable.emoji_280), AssetSticker(
                stickerDrawableId = R.drawable.emoji_286), AssetSticker(
                stickerDrawableId = R.drawable.emoji_447), AssetSticker(
                stickerDrawableId = R.drawable.emoji_448), AssetSticker(
                stickerDrawableId = R.drawable.emoji_474), AssetSticker(
                stickerDrawableId = R.drawable.emoji_515), AssetSticker(
                stickerDrawableId = R.drawable.emoji_516), AssetSticker(
                stickerDrawableId = R.drawable.emoji_517), AssetSticker(
                stickerDrawableId = R.drawable.emoji_531), AssetSticker(
                stickerDrawableId = R.drawable.emoji_547), AssetSticker(
                stickerDrawableId = R.drawable.emoji_550), AssetSticker(
                stickerDrawableId = R.drawable.emoji_552), AssetSticker(
                stickerDrawableId = R.drawable.emoji_558), AssetSticker(
                stickerDrawableId = R.drawable.emoji_568), AssetSticker(
                stickerDrawableId = R.drawable.emoji_594), AssetSticker(
                stickerDrawableId = R.drawable.emoji_653), AssetSticker(
                stickerDrawableId = R.drawable.emoji_655), AssetSticker(
                stickerDrawableId = R.drawable.emoji_657), AssetSticker(
                stickerDrawableId = R.drawable.emoji_658), AssetSticker(
                stickerDrawableId = R.drawable.emoji_659), AssetSticker(
                stickerDrawableId = R.drawable.emoji_660), AssetSticker(
                stickerDrawableId = R.drawable.emoji_661), AssetSticker(
                stickerDrawableId = R.drawable.emoji_663), AssetSticker(
                stickerDrawableId = R.drawable.emoji_667), AssetSticker(
                stickerDrawableId = R.drawable.emoji_668), AssetSticker(
                stickerDrawableId = R.drawable.emoji_684), AssetSticker(
                stickerDrawableId = R.drawable.emoji_699), AssetSticker(
                stickerDrawableId = R.drawable.emoji_709), AssetSticker(
                stickerDrawableId = R.drawable.emoji_711), AssetSticker(
                stickerDrawableId = R.drawable.emoji_712), AssetSticker(
                stickerDrawableId = R.drawable.emoji_713), AssetSticker(
                stickerDrawableId = R.drawable.emoji_714), AssetSticker(
                stickerDrawableId = R.drawable.emoji_715), AssetSticker(
                stickerDrawableId = R.drawable.emoji_716), AssetSticker(
                stickerDrawableId = R.drawable.emoji_717), AssetSticker(
                stickerDrawableId = R.drawable.emoji_718), AssetSticker(
                stickerDrawableId = R.drawable.emoji_719), AssetSticker(
                stickerDrawableId = R.drawable.emoji_720), AssetSticker(
                stickerDrawableId = R.drawable.emoji_721), AssetSticker(
                stickerDrawableId = R.drawable.emoji_722), AssetSticker(
                stickerDrawableId = R.drawable.emoji_723), AssetSticker(
                stickerDrawableId = R.drawable.emoji_724), AssetSticker(
                stickerDrawableId = R.drawable.emoji_725), AssetSticker(
                stickerDrawableId = R.drawable.emoji_726), AssetSticker(
                stickerDrawableId = R.drawable.emoji_727), AssetSticker(
                stickerDrawableId = R.drawable.emoji_728), AssetSticker(
                stickerDrawableId = R.drawable.emoji_729), AssetSticker(
                stickerDrawableId = R.drawable.emoji_730), AssetSticker(
                stickerDrawableId = R.drawable.emoji_733), AssetSticker(
                stickerDrawableId = R.drawable.emoji_734), AssetSticker(
                stickerDrawableId = R.drawable.emoji_736), AssetSticker(
                stickerDrawableId = R.drawable.emoji_744), AssetSticker(
                stickerDrawableId = R.drawable.emoji_750), AssetSticker(
                stickerDrawableId = R.drawable.emoji_751), AssetSticker(
                stickerDrawableId = R.drawable.emoji_752), AssetSticker(
                stickerDrawableId = R.drawable.emoji_754), AssetSticker(
                stickerDrawableId = R.drawable.emoji_755), AssetSticker(
                stickerDrawableId = R.drawable.emoji_757), AssetSticker(
                stickerDrawableId = R.drawable.emoji_758), AssetSticker(
                stickerDrawableId = R.drawable.emoji_761), AssetSticker(
                stickerDrawableId = R.drawable.emoji_762), AssetSticker(
                stickerDrawableId = R.drawable.emoji_763), AssetSticker(
                stickerDrawableId = R.drawable.emoji_764), AssetSticker(
                stickerDrawableId = R.drawable.emoji_765), AssetSticker(
                stickerDrawableId = R.drawable.emoji_766), AssetSticker(
                stickerDrawableId = R.drawable.emoji_771), AssetSticker(
                stickerDrawableId = R.drawable.emoji_772), AssetSticker(
                stickerDrawableId = R.drawable.emoji_773), AssetSticker(
                stickerDrawableId = R.drawable.emoji_777), AssetSticker(
                stickerDrawableId = R.drawable.emoji_778), AssetSticker(
                stickerDrawableId = R.drawable.emoji_781), AssetSticker(
                stickerDrawableId = R.drawable.emoji_782), AssetSticker(
                stickerDrawableId = R.drawable.emoji_783), AssetSticker(
                stickerDrawableId = R.drawable.emoji_784), AssetSticker(
                stickerDrawableId = R.drawable.emoji_785), AssetSticker(
                stickerDrawableId = R.drawable.emoji_786), AssetSticker(
                stickerDrawableId = R.drawable.emoji_787), AssetSticker(
                stickerDrawableId = R.drawable.emoji_788), AssetSticker(
                stickerDrawableId = R.drawable.emoji_789), AssetSticker(
                stickerDrawableId = R.drawable.emoji_790), AssetSticker(
                stickerDrawableId = R.drawable.emoji_791), AssetSticker(
                stickerDrawableId = R.drawable.emoji_792), AssetSticker(
                stickerDrawableId = R.drawable.emoji_793), AssetSticker(
                stickerDrawableId = R.drawable.emoji_794), AssetSticker(
                stickerDrawableId = R.drawable.emoji_795), AssetSticker(
                stickerDrawableId = R.drawable.emoji_796), AssetSticker(
                stickerDrawableId = R.drawable.emoji_798), AssetSticker(
                stickerDrawableId = R.drawable.emoji_800), AssetSticker(
                stickerDrawableId = R.drawable.emoji_801), AssetSticker(
                stickerDrawableId = R.drawable.emoji_802), AssetSticker(
                stickerDrawableId = R.drawable.emoji_806), AssetSticker(
                stickerDrawableId = R.drawable.tag04), AssetSticker(
                stickerDrawableId = R.drawable.tag13), AssetSticker(
                stickerDrawableId = R.drawable.tag16), AssetSticker(
                stickerDrawableId = R.drawable.tag19))

        /**
         * Backs key 8 with 79 stickers: flag_01 through flag_50, then flag_52 through flag_80.
         * flag_51 is the one number absent from the run, so position and flag number drift apart
         * after index 49. For example, index 50 holds flag_52.
         */
        private val EMOJI_FLAG = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.flag_01), AssetSticker(
                stickerDrawableId = R.drawable.flag_02), AssetSticker(
                stickerDrawableId = R.drawable.flag_03), AssetSticker(
                stickerDrawableId = R.drawable.flag_04), AssetSticker(
                stickerDrawableId = R.drawable.flag_05), AssetSticker(
                stickerDrawableId = R.drawable.flag_06), AssetSticker(
                stickerDrawableId = R.drawable.flag_07), AssetSticker(
                stickerDrawableId = R.drawable.flag_08), AssetSticker(
                stickerDrawableId = R.drawable.flag_09), AssetSticker(
                stickerDrawableId = R.drawable.flag_10), AssetSticker(
                stickerDrawableId = R.drawable.flag_11), AssetSticker(
                stickerDrawableId = R.drawable.flag_12), AssetSticker(
                stickerDrawableId = R.drawable.flag_13), AssetSticker(
                stickerDrawableId = R.drawable.flag_14), AssetSticker(
                stickerDrawableId = R.drawable.flag_15), AssetSticker(
                stickerDrawableId = R.drawable.flag_16), AssetSticker(
                stickerDrawableId = R.drawable.flag_17), AssetSticker(
                stickerDrawableId = R.drawable.flag_18), AssetSticker(
                stickerDrawableId = R.drawable.flag_19), AssetSticker(
                stickerDrawableId = R.drawable.flag_20), AssetSticker(
                stickerDrawableId = R.drawable.flag_21), AssetSticker(
                stickerDrawableId = R.drawable.flag_22), AssetSticker(
                stickerDrawableId = R.drawable.flag_23), AssetSticker(
                stickerDrawableId = R.drawable.flag_24), AssetSticker(
                stickerDrawableId = R.drawable.flag_25), AssetSticker(
                stickerDrawableId = R.drawable.flag_26), AssetSticker(
                stickerDrawableId = R.drawable.flag_27), AssetSticker(
                stickerDrawableId = R.drawable.flag_28), AssetSticker(
                stickerDrawableId = R.drawable.flag_29), AssetSticker(
                stickerDrawableId = R.drawable.flag_30), AssetSticker(
                stickerDrawableId = R.drawable.flag_31), AssetSticker(
                stickerDrawableId = R.drawable.flag_32), AssetSticker(
                stickerDrawableId = R.drawable.flag_33), AssetSticker(
                stickerDrawableId = R.drawable.flag_34), AssetSticker(
                stickerDrawableId = R.drawable.flag_35), AssetSticker(
                stickerDrawableId = R.drawable.flag_36), AssetSticker(
                stickerDrawableId = R.drawable.flag_37), AssetSticker(
                stickerDrawableId = R.drawable.flag_38), AssetSticker(
                stickerDrawableId = R.drawable.flag_39), AssetSticker(
                stickerDrawableId = R.drawable.flag_40), AssetSticker(
                stickerDrawableId = R.drawable.flag_41), AssetSticker(
                stickerDrawableId = R.drawable.flag_42), AssetSticker(
                stickerDrawableId = R.drawable.flag_43), AssetSticker(
                stickerDrawableId = R.drawable.flag_44), AssetSticker(
                stickerDrawableId = R.drawable.flag_45), AssetSticker(
                stickerDrawableId = R.drawable.flag_46), AssetSticker(
                stickerDrawableId = R.drawable.flag_47), AssetSticker(
                stickerDrawableId = R.drawable.flag_48), AssetSticker(
                stickerDrawableId = R.drawable.flag_49), AssetSticker(
                stickerDrawableId = R.drawable.flag_50), AssetSticker(
                stickerDrawableId = R.drawable.flag_52), AssetSticker(
                stickerDrawableId = R.drawable.flag_53), AssetSticker(
                stickerDrawableId = R.drawable.flag_54), AssetSticker(
                stickerDrawableId = R.drawable.flag_55), AssetSticker(
                stickerDrawableId = R.drawable.flag_56), AssetSticker(
                stickerDrawableId = R.drawable.flag_57), AssetSticker(
                stickerDrawableId = R.drawable.flag_58), AssetSticker(
                stickerDrawableId = R.drawable.flag_59), AssetSticker(
                stickerDrawableId = R.drawable.flag_60), AssetSticker(
                stickerDrawableId = R.drawable.flag_61), AssetSticker(
                stickerDrawableId = R.drawable.flag_62), AssetSticker(
                stickerDrawableId = R.drawable.flag_63), AssetSticker(
                stickerDrawableId = R.drawable.flag_64), AssetSticker(
                stickerDrawableId = R.drawable.flag_65), AssetSticker(
                stickerDrawableId = R.drawable.flag_66), AssetSticker(
                stickerDrawableId = R.drawable.flag_67), AssetSticker(
                stickerDrawableId = R.drawable.flag_68), AssetSticker(
                stickerDrawableId = R.drawable.flag_69), AssetSticker(
                stickerDrawableId = R.drawable.flag_70), AssetSticker(
                stickerDrawableId = R.drawable.flag_71), AssetSticker(
                stickerDrawableId = R.drawable.flag_72), AssetSticker(
                stickerDrawableId = R.drawable.flag_73), AssetSticker(
                stickerDrawableId = R.drawable.flag_74), AssetSticker(
                stickerDrawableId = R.drawable.flag_75), AssetSticker(
                stickerDrawableId = R.drawable.flag_76), AssetSticker(
                stickerDrawableId = R.drawable.flag_77), AssetSticker(
                stickerDrawableId = R.drawable.flag_78), AssetSticker(
                stickerDrawableId = R.drawable.flag_79), AssetSticker(
                stickerDrawableId = R.drawable.flag_80))

        /**
         * Backs key 9 with eleven stickers: monster_01 to monster_05, monster_07, monster_09, then
         * monster_11 to monster_14. monster_06, monster_08 and monster_10 do not appear, so list
         * positions past the fifth do not match the number in the name.
         */
        private val FUN_MONSTER = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.monster_01), AssetSticker(
                stickerDrawableId = R.drawable.monster_02), AssetSticker(
                stickerDrawableId = R.drawable.monster_03), AssetSticker(
                stickerDrawableId = R.drawable.monster_04), AssetSticker(
                stickerDrawableId = R.drawable.monster_05), AssetSticker(
                stickerDrawableId = R.drawable.monster_07), AssetSticker(
                stickerDrawableId = R.drawable.monster_09), AssetSticker(
                stickerDrawableId = R.drawable.monster_11), AssetSticker(
                stickerDrawableId = R.drawable.monster_12), AssetSticker(
                stickerDrawableId = R.drawable.monster_13), AssetSticker(
                stickerDrawableId = R.drawable.monster_14))

        /**
         * Backs key 10 with 58 stickers. It holds 50 love_ drawables (01 to 11, 13, 14, 16 to 49,
         * 53 to 55), followed by love_bird_01 to love_bird_08. Both families are reachable only
         * through this one collection.
         */
        private val LOVE_HEARTS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.love_01), AssetSticker(
                stickerDrawableId = R.drawable.love_02), AssetSticker(
                stickerDrawableId = R.drawable.love_03), AssetSticker(
                stickerDrawableId = R.drawable.love_04), AssetSticker(
                stickerDrawableId = R.drawable.love_05), AssetSticker(
                stickerDrawableId = R.drawable.love_06), AssetSticker(
                stickerDrawableId = R.drawable.love_07), AssetSticker(
                stickerDrawableId = R.drawable.love_08), AssetSticker(
                stickerDrawableId = R.drawable.love_09), AssetSticker(
                stickerDrawableId = R.drawable.love_10), AssetSticker(
                stickerDrawableId = R.drawable.love_11), AssetSticker(
                stickerDrawableId = R.drawable.love_13), AssetSticker(
                stickerDrawableId = R.drawable.love_14), AssetSticker(
                stickerDrawableId = R.drawable.love_16), AssetSticker(
                stickerDrawableId = R.drawable.love_17), AssetSticker(
                stickerDrawableId = R.drawable.love_18), AssetSticker(
                stickerDrawableId = R.drawable.love_19), AssetSticker(
                stickerDrawableId = R.drawable.love_20), AssetSticker(
                stickerDrawableId = R.drawable.love_21), AssetSticker(
                stickerDrawableId = R.drawable.love_22), AssetSticker(
                stickerDrawableId = R.drawable.love_23), AssetSticker(
                stickerDrawableId = R.drawable.love_24), AssetSticker(
                stickerDrawableId = R.drawable.love_25), AssetSticker(
                stickerDrawableId = R.drawable.love_26), AssetSticker(
                stickerDrawableId = R.drawable.love_27), AssetSticker(
                stickerDrawableId = R.drawable.love_28), AssetSticker(
                stickerDrawableId = R.drawable.love_29), AssetSticker(
                stickerDrawableId = R.drawable.love_30), AssetSticker(
                stickerDrawableId = R.drawable.love_31), AssetSticker(
                stickerDrawableId = R.drawable.love_32), AssetSticker(
                stickerDrawableId = R.drawable.love_33), AssetSticker(
                stickerDrawableId = R.drawable.love_34), AssetSticker(
                stickerDrawableId = R.drawable.love_35), AssetSticker(
                stickerDrawableId = R.drawable.love_36), AssetSticker(
                stickerDrawableId = R.drawable.love_37), AssetSticker(
                stickerDrawableId = R.drawable.love_38), AssetSticker(
                stickerDrawableId = R.drawable.love_39), AssetSticker(
                stickerDrawableId = R.drawable.love_40), AssetSticker(
                stickerDrawableId = R.drawable.love_41), AssetSticker(
                stickerDrawableId = R.drawable.love_42), AssetSticker(
                stickerDrawableId = R.drawable.love_43), AssetSticker(
                stickerDrawableId = R.drawable.love_44), AssetSticker(
                stickerDrawableId = R.drawable.love_45), AssetSticker(
                stickerDrawableId = R.drawable.love_46), AssetSticker(
                stickerDrawableId = R.drawable.love_47), AssetSticker(
                stickerDrawableId = R.drawable.love_48), AssetSticker(
                stickerDrawableId = R.drawable.love_49), AssetSticker(
                stickerDrawableId = R.drawable.love_53), AssetSticker(
                stickerDrawableId = R.drawable.love_54), AssetSticker(
                stickerDrawableId = R.drawable.love_55), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_01), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_02), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_03), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_04), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_05), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_06), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_07), AssetSticker(
                stickerDrawableId = R.drawable.love_bird_08))

        /**
         * Backs key 11 with fifteen stickers: unicorn_001 to unicorn_006, unicorn_008,
         * unicorn_012, then unicorn_015 to unicorn_021.
         */
        private val MISCELLANEOUS_UNICORNS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.unicorn_001), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_002), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_003), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_004), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_005), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_006), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_008), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_012), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_015), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_016), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_017), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_018), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_019), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_020), AssetSticker(
                stickerDrawableId = R.drawable.unicorn_021))

        /**
         * Backs key 12 with comic_01 through comic_28, a continuous run of 28 with no gaps, so
         * index i holds comic number i plus one.
         */
        private val RETRO_COMICS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.comic_01), AssetSticker(
                stickerDrawableId = R.drawable.comic_02), AssetSticker(
                stickerDrawableId = R.drawable.comic_03), AssetSticker(
                stickerDrawableId = R.drawable.comic_04), AssetSticker(
                stickerDrawableId = R.drawable.comic_05), AssetSticker(
                stickerDrawableId = R.drawable.comic_06), AssetSticker(
                stickerDrawableId = R.drawable.comic_07), AssetSticker(
                stickerDrawableId = R.drawable.comic_08), AssetSticker(
                stickerDrawableId = R.drawable.comic_09), AssetSticker(
                stickerDrawableId = R.drawable.comic_10), AssetSticker(
                stickerDrawableId = R.drawable.comic_11), AssetSticker(
                stickerDrawableId = R.drawable.comic_12), AssetSticker(
                stickerDrawableId = R.drawable.comic_13), AssetSticker(
                stickerDrawableId = R.drawable.comic_14), AssetSticker(
                stickerDrawableId = R.drawable.comic_15), AssetSticker(
                stickerDrawableId = R.drawable.comic_16), AssetSticker(
                stickerDrawableId = R.drawable.comic_17), AssetSticker(
                stickerDrawableId = R.drawable.comic_18), AssetSticker(
                stickerDrawableId = R.drawable.comic_19), AssetSticker(
                stickerDrawableId = R.drawable.comic_20), AssetSticker(
                stickerDrawableId = R.drawable.comic_21), AssetSticker(
                stickerDrawableId = R.drawable.comic_22), AssetSticker(
                stickerDrawableId = R.drawable.comic_23), AssetSticker(
                stickerDrawableId = R.drawable.comic_24), AssetSticker(
                stickerDrawableId = R.drawable.comic_25), AssetSticker(
                stickerDrawableId = R.drawable.comic_26), AssetSticker(
                stickerDrawableId = R.drawable.comic_27), AssetSticker(
                stickerDrawableId = R.drawable.comic_28))


        /**
         * Backs key 13 with 47 stickers. Twenty are numbered snap_ drawables from snap_007 to
         * snap_134. They are followed by 27 named parts: grouped ears, noses, muzzles and tongues,
         * then snap_rainbow_0 to snap_rainbow_5. Names such as snap_dash_ose are used exactly as
         * the resource is named.
         */
        private val SNAP_ANIMALS_1 = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.snap_007), AssetSticker(
                stickerDrawableId = R.drawable.snap_008), AssetSticker(
                stickerDrawableId = R.drawable.snap_009), AssetSticker(
                stickerDrawableId = R.drawable.snap_010), AssetSticker(
                stickerDrawableId = R.drawable.snap_011), AssetSticker(
                stickerDrawableId = R.drawable.snap_012), AssetSticker(
                stickerDrawableId = R.drawable.snap_013), AssetSticker(
                stickerDrawableId = R.drawable.snap_057), AssetSticker(
                stickerDrawableId = R.drawable.snap_058), AssetSticker(
                stickerDrawableId = R.drawable.snap_059), AssetSticker(
                stickerDrawableId = R.drawable.snap_063), AssetSticker(
                stickerDrawableId = R.drawable.snap_064), AssetSticker(
                stickerDrawableId = R.drawable.snap_065), AssetSticker(
                stickerDrawableId = R.drawable.snap_069), AssetSticker(
                stickerDrawableId = R.drawable.snap_125), AssetSticker(
                stickerDrawableId = R.drawable.snap_127), AssetSticker(
                stickerDrawableId = R.drawable.snap_128), AssetSticker(
                stickerDrawableId = R.drawable.snap_132), AssetSticker(
                stickerDrawableId = R.drawable.snap_133), AssetSticker(
                stickerDrawableId = R.drawable.snap_134), AssetSticker(
                stickerDrawableId = R.drawable.snap_bunny_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_bunny_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_bunny_nose), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_ear_left_01), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_ear_right_01), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_nose_01), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_cat_muzzle), AssetSticker(
                stickerDrawableId = R.drawable.snap_dalmatian_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_dalmatian_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_dalmatian_nose), AssetSticker(
                stickerDrawableId = R.drawable.snap_dash_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_dash_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_dash_ose), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_muzzle), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_tongue), AssetSticker(
                stickerDrawableId = R.drawable.snap_fox_tongue), AssetSticker(
                stickerDrawableId = R.drawable.snap_yorkie_tongue), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_0), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_1), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_2), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_3), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_4), AssetSticker(
                stickerDrawableId = R.drawable.snap_rainbow_5)
        )

        /**
         * Backs key 14 with 33 stickers: thirty numbered snap_ drawables between snap_017 and
         * snap_120, mostly in runs of three, then the three snap_hera_ parts, ear left, ear right
         * and nose.
         */
        private val SNAP_ANIMALS_2 = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.snap_017), AssetSticker(
                stickerDrawableId = R.drawable.snap_018), AssetSticker(
                stickerDrawableId = R.drawable.snap_019), AssetSticker(
                stickerDrawableId = R.drawable.snap_023), AssetSticker(
                stickerDrawableId = R.drawable.snap_024), AssetSticker(
                stickerDrawableId = R.drawable.snap_025), AssetSticker(
                stickerDrawableId = R.drawable.snap_028), AssetSticker(
                stickerDrawableId = R.drawable.snap_029), AssetSticker(
                stickerDrawableId = R.drawable.snap_030), AssetSticker(
                stickerDrawableId = R.drawable.snap_041), AssetSticker(
                stickerDrawableId = R.drawable.snap_042), AssetSticker(
                stickerDrawableId = R.drawable.snap_043), AssetSticker(
                stickerDrawableId = R.drawable.snap_050), AssetSticker(
                stickerDrawableId = R.drawable.snap_051), AssetSticker(
                stickerDrawableId = R.drawable.snap_052), AssetSticker(
                stickerDrawableId = R.drawable.snap_099), AssetSticker(
                stickerDrawableId = R.drawable.snap_100), AssetSticker(
                stickerDrawableId = R.drawable.snap_101), AssetSticker(
                stickerDrawableId = R.drawable.snap_105), AssetSticker(
                stickerDrawableId = R.drawable.snap_106), AssetSticker(
                stickerDrawableId = R.drawable.snap_107), AssetSticker(
                stickerDrawableId = R.drawable.snap_108), AssetSticker(
                stickerDrawableId = R.drawable.snap_109), AssetSticker(
                stickerDrawableId = R.drawable.snap_110), AssetSticker(
                stickerDrawableId = R.drawable.snap_113), AssetSticker(
                stickerDrawableId = R.drawable.snap_114), AssetSticker(
                stickerDrawableId = R.drawable.snap_115), AssetSticker(
                stickerDrawableId = R.drawable.snap_116), AssetSticker(
                stickerDrawableId = R.drawable.snap_117), AssetSticker(
                stickerDrawableId = R.drawable.snap_120), AssetSticker(
                stickerDrawableId = R.drawable.snap_hera_ear_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_hera_ear_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_hera_nose))

        /**
         * Backs key 15 with 28 stickers, mixing three name families: thirteen cat_ drawables,
         * twelve numbered snap_ drawables, and the snap_dog_ ear and muzzle parts with the 6
         * suffix. Those three are distinct resources from the unsuffixed dog parts in
         * SNAP_ANIMALS_1.
         */
        private val SNAP_ANIMALS_3 = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.cat_001), AssetSticker(
                stickerDrawableId = R.drawable.cat_002), AssetSticker(
                stickerDrawableId = R.drawable.cat_003), AssetSticker(
                stickerDrawableId = R.drawable.cat_004), AssetSticker(
                stickerDrawableId = R.drawable.cat_005), AssetSticker(
                stickerDrawableId = R.drawable.cat_006), AssetSticker(
                stickerDrawableId = R.drawable.cat_007), AssetSticker(
                stickerDrawableId = R.drawable.cat_008), AssetSticker(
                stickerDrawableId = R.drawable.cat_010), AssetSticker(
                stickerDrawableId = R.drawable.cat_011), AssetSticker(
                stickerDrawableId = R.drawable.cat_017), AssetSticker(
                stickerDrawableId = R.drawable.cat_018), AssetSticker(
                stickerDrawableId = R.drawable.cat_019), AssetSticker(
                stickerDrawableId = R.drawable.snap_001), AssetSticker(
                stickerDrawableId = R.drawable.snap_002), AssetSticker(
                stickerDrawableId = R.drawable.snap_003), AssetSticker(
                stickerDrawableId = R.drawable.snap_090), AssetSticker(
                stickerDrawableId = R.drawable.snap_091), AssetSticker(
                stickerDrawableId = R.drawable.snap_092), AssetSticker(
                stickerDrawableId = R.drawable.snap_096), AssetSticker(
                stickerDrawableId = R.drawable.snap_097), AssetSticker(
                stickerDrawableId = R.drawable.snap_098), AssetSticker(
                stickerDrawableId = R.drawable.snap_135), AssetSticker(
                stickerDrawableId = R.drawable.snap_151), AssetSticker(
                stickerDrawableId = R.drawable.snap_152), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_ear_left6), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_ear_right6), AssetSticker(
                stickerDrawableId = R.drawable.snap_dog_muzzle6))

        /**
         * Backs key 17 with 29 stickers: snap_emerald_tiara, snap_flower_002 to snap_flower_010,
         * sixteen snap_flower_crown_ variants with gaps (3 and 12 to 17 are absent),
         * snap_flower_tiara, snap_tiara_0 and snap_tiara_2.
         */
        private val SNAP_CROWNS = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.snap_emerald_tiara), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_002), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_003), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_004), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_005), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_006), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_007), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_008), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_009), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_010), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_0), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_1), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_2), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_4), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_5), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_6), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_7), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_8), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_9), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_10), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_11), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_18), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_19), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_20), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_21), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_crown_22), AssetSticker(
                stickerDrawableId = R.drawable.snap_flower_tiara), AssetSticker(
                stickerDrawableId = R.drawable.snap_tiara_0), AssetSticker(
                stickerDrawableId = R.drawable.snap_tiara_2))

        /**
         * Backs key 18 with nineteen stickers. Nine careyes_ drawables and four numbered snap_
         * drawables come first, then left and right pairs for snap_eye and for two snap_tears
         * sets. Each pair is kept adjacent, left before right.
         */
        private val SNAP_EYES = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.careyes_001), AssetSticker(
                stickerDrawableId = R.drawable.careyes_002), AssetSticker(
                stickerDrawableId = R.drawable.careyes_003), AssetSticker(
                stickerDrawableId = R.drawable.careyes_006), AssetSticker(
                stickerDrawableId = R.drawable.careyes_008), AssetSticker(
                stickerDrawableId = R.drawable.careyes_013), AssetSticker(
                stickerDrawableId = R.drawable.careyes_015), AssetSticker(
                stickerDrawableId = R.drawable.careyes_019), AssetSticker(
                stickerDrawableId = R.drawable.careyes_021), AssetSticker(
                stickerDrawableId = R.drawable.snap_084), AssetSticker(
                stickerDrawableId = R.drawable.snap_086), AssetSticker(
                stickerDrawableId = R.drawable.snap_118), AssetSticker(
                stickerDrawableId = R.drawable.snap_119), AssetSticker(
                stickerDrawableId = R.drawable.snap_eye_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_eye_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_tears_1_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_tears_1_right), AssetSticker(
                stickerDrawableId = R.drawable.snap_tears_2_left), AssetSticker(
                stickerDrawableId = R.drawable.snap_tears_2_right)
        )

        /**
         * Backs key 19 with 23 numbered snap_ drawables: the continuous run snap_031 to snap_040,
         * then snap_055, snap_056, snap_071 to snap_073, snap_075 to snap_081, and snap_083. None
         * of them appears in the other snap_ lists.
         */
        private val SNAP_ACCESSORIES = arrayListOf(
            AssetSticker(
                stickerDrawableId = R.drawable.snap_031), AssetSticker(
                stickerDrawableId = R.drawable.snap_032), AssetSticker(
                stickerDrawableId = R.drawable.snap_033), AssetSticker(
                stickerDrawableId = R.drawable.snap_034), AssetSticker(
                stickerDrawableId = R.drawable.snap_035), AssetSticker(
                stickerDrawableId = R.drawable.snap_036), AssetSticker(
                stickerDrawableId = R.drawable.snap_037), AssetSticker(
                stickerDrawableId = R.drawable.snap_038), AssetSticker(
                stickerDrawableId = R.drawable.snap_039), AssetSticker(
                stickerDrawableId = R.drawable.snap_040), AssetSticker(
                stickerDrawableId = R.drawable.snap_055), AssetSticker(
                stickerDrawableId = R.drawable.snap_056), AssetSticker(
                stickerDrawableId = R.drawable.snap_071), AssetSticker(
                stickerDrawableId = R.drawable.snap_072), AssetSticker(
                stickerDrawableId = R.drawable.snap_073), AssetSticker(
                stickerDrawableId = R.drawable.snap_075), AssetSticker(
                stickerDrawableId = R.drawable.snap_076), AssetSticker(
                stickerDrawableId = R.drawable.snap_077), AssetSticker(
                stickerDrawableId = R.drawable.snap_078), AssetSticker(
                stickerDrawableId = R.drawable.snap_079), AssetSticker(
                stickerDrawableId = R.drawable.snap_080), AssetSticker(
                stickerDrawableId = R.drawable.snap_081), AssetSticker(
                stickerDrawableId = R.drawable.snap_083)
        )

        /**
         * Maps each id to its collection. Every entry uses the same constant for the key and for
         * the id field, so an emitted collection's id always equals the value that was looked up.
         * The name field is a string resource id, not text. The map holds eighteen entries, read
         * only through getValue, and is filled only during class initialization. hashMapOf keeps
         * the last pair when keys repeat, so reusing a value such as 2 for a new entry would
         * silently replace the existing collection. Iteration order is not the order written here.
         */
        private val COLLECTIONS_MAP = hashMapOf<Int, AssetStickerCollection>(
            COLLECTION_ID_EMOJI_FACE to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_FACE,
                name = R.string.collection_name_emoji_smiley,
                stickerList = EMOJI_FACE
            ),
            COLLECTION_ID_EMOJI_ANIMALS_NATURE to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_ANIMALS_NATURE,
                name = R.string.collection_name_emoji_animals,
                stickerList = EMOJI_ANIMALS_NATURE
            ),
            COLLECTION_ID_EMOJI_FOOD_DRINK to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_FOOD_DRINK,
                name = R.string.collection_name_emoji_food,
                stickerList = EMOJI_FOOD_DRINK
            ),
            COLLECTION_ID_EMOJI_ACTIVITY to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_ACTIVITY,
                name = R.string.collection_name_emoji_activity,
                stickerList = EMOJI_ACTIVITY
            ),
            COLLECTION_ID_EMOJI_TRAVEL_PLACES to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_TRAVEL_PLACES,
                name = R.string.collection_name_emoji_travel,
                stickerList = EMOJI_TRAVEL_PLACES
            ),
            COLLECTION_ID_EMOJI_OBJECTS to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_OBJECTS,
                name = R.string.collection_name_emoji_objects,
                stickerList = EMOJI_OBJECTS
            ),
            COLLECTION_ID_EMOJI_SYMBOLS to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_SYMBOLS,
                name = R.string.collection_name_emoji_symbols,
                stickerList = EMOJI_SYMBOLS
            ),
            COLLECTION_ID_EMOJI_FLAG to AssetStickerCollection(
                id = COLLECTION_ID_EMOJI_FLAG,
                name = R.string.collection_name_emoji_flags,
                stickerList = EMOJI_FLAG
            ),
            COLLECTION_ID_FUN_MONSTER to AssetStickerCollection(
                id = COLLECTION_ID_FUN_MONSTER,
                name = R.string.collection_name_fun_monsters,
                stickerList = FUN_MONSTER
            ),
            COLLECTION_ID_LOVE_HEARTS to AssetStickerCollection(
                id = COLLECTION_ID_LOVE_HEARTS,
                name = R.string.collection_name_love_hearts,
                stickerList = LOVE_HEARTS
            ),
            COLLECTION_ID_MISCELLANEOUS_UNICORNS to AssetStickerCollection(
                id = COLLECTION_ID_MISCELLANEOUS_UNICORNS,
                name = R.string.collection_name_miscellaneous_unicorn,
                stickerList = MISCELLANEOUS_UNICORNS
            ),
            COLLECTION_ID_RETRO_COMICS to AssetStickerCollection(
                id = COLLECTION_ID_RETRO_COMICS,
                name = R.string.collection_name_retro_comics,
                stickerList = RETRO_COMICS
            ),
            COLLECTION_ID_SNAP_ANIMALS_1 to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_ANIMALS_1,
                name = R.string.collection_name_snap_animals_1,
                stickerList = SNAP_ANIMALS_1
            ),
            COLLECTION_ID_SNAP_ANIMALS_2 to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_ANIMALS_2,
                name = R.string.collection_name_snap_animals_2,
                stickerList = SNAP_ANIMALS_2
            ),
            COLLECTION_ID_SNAP_ANIMALS_3 to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_ANIMALS_3,
                name = R.string.collection_name_snap_animals_3,
                stickerList = SNAP_ANIMALS_3
            ),
            COLLECTION_ID_SNAP_CROWNS to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_CROWNS,
                name = R.string.collection_name_snap_crowns,
                stickerList = SNAP_CROWNS
            ),
            COLLECTION_ID_SNAP_EYES to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_EYES,
                name = R.string.collection_name_snap_eyes,
                stickerList = SNAP_EYES
            ),
            COLLECTION_ID_SNAP_ACCESSORIES to AssetStickerCollection(
                id = COLLECTION_ID_SNAP_ACCESSORIES,
                name = R.string.collection_name_snap_accessories,
                stickerList = SNAP_ACCESSORIES
            )
        )
    }
}
