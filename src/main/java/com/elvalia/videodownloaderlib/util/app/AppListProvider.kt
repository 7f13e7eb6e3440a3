/*
 * Builds a fixed, in-code catalogue of six promoted apps, each one an AppItem made of an icon
 * bitmap, a title, a store description and a Play Store listing address. Every call decodes all
 * six drawable resources into fresh bitmaps and returns a new list, so repeated calls repeat the
 * decoding work. The list order is the order of the add calls below.
 */
package com.elvalia.videodownloaderlib.util.app

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.AppItem

object AppListProvider {

    /**
     * The Context is used only for its Resources, and no state is kept between calls.
     */
    fun getAppItems(context: Context): List<AppItem> {


        // This list grows by one entry per block below, so after the sixth add it holds six items
        // at indices 0 to 5.
        val appItemList = mutableListOf<AppItem>()


        //Video Downloader
        val videoDownloader = BitmapFactory.decodeResource(context.resources, R.drawable.ic_video_downloader)

        // The title, description and link are inline literals rather than string resources, so
        // they are not localized, and changing the text means editing this file.
        val videoDownloaderTitle = "Video Downloader: Download Video & Video Saver"
        val videoDownloaderDescription = "Meet the best All Video Downloader app of all time! Free Video Downloader helps you to browse videos from Internet and save videos directly into your phone. Save videos right away with Video Downloader from your fav websites and share them with your friends and followers in one tap! This Video Saver auto detects videos and lets you download them in a super-fast and easy way. Also, you can keep your amazing videos super safe in the password-protected folder."

        // The link is a store details page, and its id query parameter selects which package the
        // page shows.
        val videoDownloaderLinkUrl = "https://play.google.com/store/apps/details?id=com.example.videodownloader"

        // The arguments are positional in the order icon, title, description, link. Swapping two
        // of the String arguments would still compile but would put text in the wrong fields.
        val videoDownloaderAppItem = AppItem(
                videoDownloader,
                videoDownloaderTitle,
                videoDownloaderDescription,
                videoDownloaderLinkUrl
        )

        // This add fixes the entry at index 0, so inserting a new block above it shifts every
        // later index by one.
        appItemList.add(videoDownloaderAppItem)

        //Neon Art
        val neonArt = BitmapFactory.decodeResource(context.resources, R.drawable.ic_neon_art)

        // The second entry follows the same four-part pattern and uses the bitmap decoded just
        // above it.
        val neonArtTitle = "Neon Art Photo Editor: Photo Effects, Collage Maker"
        val neonArtDescription = "NeonArt photo editor offers you the best photo editing experience with dozens of neon effects and neon spirals. Your amazing pictures will grab all the attention with neon sketch art. Get ready for the new generation pics art experience with the shiny grime stickers and stylish text. Face tune and retouch selfies just in one tap, then add motion and astonishing picture effects. Picture editing is so easy and fun with NeonArt. When you are done with picture editing, collage your beautiful pics with the pic collage maker using the glowing photo grids. Magic photo editor brings fun to your photos with the gradient neon line art. Combine stunning sketch art with the cool drip effects. Try stylish glowing sketch and grime stickers, then share your artwork on Instagram, Facebook, Snapchat, Twitter, VK and Tik Tok to get many likes :)."

        val neonArtLinkUrl = "https://play.google.com/store/apps/details?id=com.example.neon_art"

        // Same positional order as the first item: icon, title, description, link.
        val neonArtItem = AppItem(
                neonArt,
                neonArtTitle,
                neonArtDescription,
                neonArtLinkUrl
        )

        // This entry lands at index 1.
        appItemList.add(neonArtItem)


        //Photo Background Changer
        val photoBackgroundChanger = BitmapFactory.decodeResource(context.resources, R.drawable.ic_photo_background_changer)

        val photoBackgroundChangerTitle = "Photo Background Changer: Auto Remove Background"
        // Descriptions are stored whole; nothing here shortens or trims them.
        val photoBackgroundChangerDescription = "Thanks to the Photo Background Changer: Auto Remove Background, to erase background and replace it with a better one becomes easier than ever before :) With this astonishing photo background changer and eraser, you can now simply do the magic and remove unwanted objects or background in seconds with a single touch :) This marvelous automatic background changer and change photo background changer app detects the photo background from the objects and people automatically and removes it for you in a single touch :) The best thing is that it is also possible to do manual trimming to the selected photo background on your own with brush and eraser tools in this awesome background changer :) This great photo changer and photo eraser will increase your fun as never been before thanks to its tremendous eraser features :)"

        val photoBackgroundChangerLinkUrl = "https://play.google.com/store/apps/details?id=com.example.photo_background_changer"

        // Built the same way as the others, with the bitmap decoded from this block's drawable.
        val photoBackgroundChangerItem = AppItem(
                photoBackgroundChanger,
                photoBackgroundChangerTitle,
                photoBackgroundChangerDescription,
                photoBackgroundChangerLinkUrl
        )

        // This entry lands at index 2.
        appItemList.add(photoBackgroundChangerItem)

        //Toonapp
        val toonapp = BitmapFactory.decodeResource(context.resources, R.drawable.ic_toonapp)

        val toonappTitle = "ToonApp: AI Cartoon Photo Editor, Cartoon Yourself"
        val toonappDescription = "Cartoon yourself in one tap with ToonApp! ToonApp is the best cartoon maker app that comes with various cartoon app effects and beautiful photo filters. It's so easy to turn photos into outstanding cartoons with AI filters. You can create fun avatars and even aesthetic anime characters in one tap. Your cartoonized photos will look like professional drawings thanks to marvelous ToonApp - the best and free cartoon picture editor ever!"

        // The variable name differs from the pattern used in the other blocks, but it still holds
        // the store link, which is passed as the fourth argument.
        val toonappTitleLinkUrl = "https://play.google.com/store/apps/details?id=com.example.cartoon"

        val toonappItem = AppItem(
                toonapp,
                toonappTitle,
                toonappDescription,
                toonappTitleLinkUrl
        )

        // This entry lands at index 3.
        appItemList.add(toonappItem)

        //Sticker Maker
        val stickerMaker = BitmapFactory.decodeResource(context.resources, R.drawable.ic_sticker_maker)

        val stickerMakerTitle = "Sticker Maker: Make Stickers for Whatsapp"
        val stickerMakerDescription = "Sticker Maker: Make Stickers for Whatsapp is an all-in-one sticker maker helps you make amazing and fun stickers by yourself. A collection of private stickers just for you! Crop photos, memes, emoji like faces of your friends and other artworks you can think of, create your own stickers easily and share with friends and family on Whatsapp. Make your own Whatsapp Stickers and send them to your boyfriend or girlfriend to create a laugh with this custom sticker maker. You can get inspired from the photos, memes, captions, stickers and emojis you see on social media platforms such as Instagram, Snapchat, Facebook, TikTok, WhatsApp, Twitter, Pinterest, VK, Flickr and Tumblr to make your best stickers. Use your imagination and create your very own stickers with this incredible sticker maker app."

        val stickerMakerLinkUrl = "https://play.google.com/store/apps/details?id=com.example.sticker_maker"

        // Uses the same icon, title, description, link order.
        val stickerMakerItem = AppItem(
                stickerMaker,
                stickerMakerTitle,
                stickerMakerDescription,
                stickerMakerLinkUrl
        )

        // This entry lands at index 4.
        appItemList.add(stickerMakerItem)

        //Cartoon Photo Editor
        val cartoonPhotoEditor = BitmapFactory.decodeResource(context.resources, R.drawable.ic_cartoon_photo_editor)

        val cartoonPhotoEditorTitle = "Cartoon Photo Editor: Cartoon Yourself, Selfie Art"
        val cartoonPhotoEditorDescription = "Cartoon Photo Editor: Cartoon Yourself, Selfie Art is a marvelous photo editing app for you to cartoon yourself and make an awesome pencil sketch, pop art or cartoon photo from your photo gallery or with your selfie camera! This amazing app will help you to create an amazing art gallery using various cartoon filter and photo effects, helping you to create a splendid pic art with the cartoon camera :) Using one of many various great art filter, it is possible to cartoon yourself and have fun!"

        // The id in this link extends the fourth entry's id with an extra segment, so the two are
        // distinct packages and open different listings.
        val cartoonPhotoEditorLinkUrl = "https://play.google.com/store/apps/details?id=com.example.cartoon.face"

        val cartoonPhotoEditorItem = AppItem(
                cartoonPhotoEditor,
                cartoonPhotoEditorTitle,
                cartoonPhotoEditorDescription,
                cartoonPhotoEditorLinkUrl
        )

        // This entry is the last one, at index 5.
        appItemList.add(cartoonPhotoEditorItem)


        // The list is returned typed as List, so callers get a read-only view of the mutable list
        // built here.
        return appItemList
    }

}
