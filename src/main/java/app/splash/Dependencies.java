/*
 * Holds Gradle dependency declarations as a constant string array, each entry one raw line of
 * build-script text with its leading spaces and quotes kept. Most entries are implementation
 * declarations naming a library's group, artifact and version. One entry is itself a commented-out
 * declaration, and the last is a Groovy condition that tests whether a line contains the word
 * implementation. The class declares no methods, so the lines are only data for whatever code
 * reads the array.
 */
package app.splash;

public final class Dependencies {
    /**
     * The array is public and final, but only the reference is fixed: since Java arrays are
     * mutable, any code holding it can still replace its elements. Order follows the declaration,
     * and no entry is trimmed, parsed or de-duplicated.
     */
    public static final String[] dependencyLines = {
        "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')",
        "    implementation 'androidx.appcompat:appcompat:1.1.0'",
        "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
        "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
        "    implementation 'com.google.android.material:material:1.0.0'",
        "//    implementation 'androidx.media3:media3-exoplayer:+'",
        "    implementation 'androidx.multidex:multidex:2.0.1'",
        "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
        "    implementation 'com.jakewharton:butterknife:10.1.0'",
        "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
        "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
        "    implementation 'com.daimajia.easing:library:2.0@aar'",
        "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
        "    implementation 'com.alibaba:fastjson:1.2.56'",
        "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
        "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
        "    implementation 'com.muddzdev:styleabletoast:2.2.3'",
        "    implementation 'com.ms:Banner-androidx:2.3.17'",
        "    implementation 'jp.wasabeef:glide-transformations:4.1.0'",
        "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
        "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:3.0.1'",
        "    implementation 'com.bafenyi.bafenyiadlib:Android_BafenyiAd_cn:3.4.1'",
        "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
        "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
        "    implementation 'org.greenrobot:eventbus:3.2.0'",
        "    implementation 'com.google.code.gson:gson:2.8.9'",
        "    implementation 'io.github.zguop:pager2Banner:1.0.5'",
        "    implementation  'com.tencent.mm.opensdk:wechat-sdk-android-without-mta:6.6.5'",
        "    implementation 'com.bafenyi.security:security:1.0.0'",
        "    implementation 'com.bafenyi.settings:ui_style_6:1.0.0'",
        "    implementation 'io.github.youth5201314:banner:2.2.2' ",
        "    implementation 'com.google.code.gson:gson:2.8.8'",
        "    implementation 'com.makeramen:roundedimageview:2.3.0'",
        "    implementation 'androidx.viewpager2:viewpager2:1.0.0'",
        "    implementation 'androidx.room:room-runtime:2.4.0'",
        "    implementation 'io.github.zguop:pager2Banner:1.0.5'",
        "    implementation 'com.github.CymChad:BaseRecyclerViewAdapterHelper:3.0.10'",
        "    implementation 'pl.droidsonroids.gif:android-gif-drawable:1.2.19'",
        "    implementation 'com.pnikosis:materialish-progress:1.7'",
        "        if (line.contains('implementation')) {"
    };
}
