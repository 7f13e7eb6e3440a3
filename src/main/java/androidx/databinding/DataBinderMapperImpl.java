package androidx.databinding;

/**
 * The root of the data-binding mapper chain, which the stubs/ DataBindingUtil loads by this name
 * (it lives here, with the app, because it names the app's mappers). It stands for the
 * `addMapper(new com.elvalia.videoeditor.DataBinderMapperImpl())` the build tools write: the app's
 * mapper lists every module's mapper. While modules are still joining the build they are named
 * here one by one and loaded by name, so a mapper not yet built is skipped; each mapper is asked
 * once, whichever way it is reached.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.elvalia.videoeditor");
    addMapper("com.elvalia.videoeditor.lib");
    addMapper("com.elvalia.android_core");
    addMapper("com.elvalia.aspectratiorecyclerviewlib");
    addMapper("com.elvalia.billinglib");
    addMapper("com.elvalia.billinguilib");
    addMapper("com.elvalia.croppylib");
    addMapper("com.elvalia.deeplinklib");
    addMapper("com.elvalia.dialogslib");
    addMapper("com.elvalia.filterdatalib");
    addMapper("com.elvalia.fontslib");
    addMapper("com.elvalia.homepagelib");
    addMapper("com.elvalia.imagefilterlib");
    addMapper("com.elvalia.imagesharelib");
    addMapper("com.elvalia.reviewlib");
    addMapper("com.elvalia.videodownloaderlib");
    addMapper("net.elvalia.marketlibrary");
    addMapper("net.elvalia.stickerkeyboardlib");
  }
}
