/*
 * An empty public class with no fields or methods.
 */
package com.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
music: list<String> musicName
sound : list<String> soundName
atlas : list<String> atlasName
animation : list<String> aniName
particle : list<String> particleName
bitmapFont : <br> fontName
 */

public class AssetV2 implements Disposable {

    /**
     * Folder prefixes joined to each listed file name; load, unload and the getters must all build
     * the same string, because the AssetManager keys every asset by that full path.
     */
    private final String atlasPath = "textureAtlas/";
    private final String soundPath = "sound/";
    private final String musicPath = "music/";
    private final String animPath = "animation/";
    private final String particlePath = "particle/";
    private final String bitmapFontPath = "bitmapFont/";
    private final String i18nPath = "i18n/";
    private final String configPath = "config/";

    //前一次load的资源组，防止在cache时变更导致缓存错乱
    private int lastLoadResourceGroup = -1;

    private AssetManager assetManager;
    /**
     * Groups currently loaded, keyed by ResourceGroup id; an entry exists from load until unload,
     * and its presence is what blocks loading the same id twice.
     */
    private Map<Integer, ResourceGroup> resInfo;
    //cache TextureRegion
    private Map<String, TextureRegion> tgCache;
    //cache bitmapFontFile (name, BitmapFont)
    private Map<String, BitmapFont> btfCache;
    /**
     * Particle pools keyed by the effect file name up to its first dot, so "fire.p" is stored as
     * "fire".
     */
    private Map<String, ParticleEffectPool> pCache;

    public AssetV2() {
        assetManager = new AssetManager();
        resInfo = new HashMap<>();
        tgCache = new HashMap<>();
        btfCache = new HashMap<>();
        pCache = new HashMap<>();
    }

    //目前只允许同时载入一种资源组
    public void load(ResourceGroup resourceGroup) {
        //检测该资源组是否已经加载过
        if (resInfo.get(resourceGroup.id) != null) {
            Gdx.app.error("Asset", "pls unload this resource group before load it again");
            return;
        }

        //加载该group resources
        resInfo.put(resourceGroup.id, resourceGroup);
        // Recording the id here is what points cache at this group; loading a second group before
        // caching the first makes cache work on the second one instead.
        lastLoadResourceGroup = resourceGroup.id;

        // Each non-null list only queues its files without blocking, and nothing is usable until
        // isFinish reports true; a null list is skipped, so a group need only set the kinds it
        // uses.
        if (resourceGroup.music != null)
            for (String s : resourceGroup.music)
                assetManager.load(musicPath + s, Music.class);

        if (resourceGroup.atlas != null)
            for (String s : resourceGroup.atlas)
                assetManager.load(atlasPath + s, TextureAtlas.class);

        if (resourceGroup.sound != null)
            for (String s : resourceGroup.sound)
                assetManager.load(soundPath + s, Sound.class);

        // Animation sheets load as plain textures; getAnim slices them into frames each time it is
        // called.
        if (resourceGroup.anim != null)
            for (String s : resourceGroup.anim)
                assetManager.load(animPath + s, Texture.class);

        if (resourceGroup.particle != null) {
            ParticleEffectLoader.ParticleEffectParameter particleEffectLoaderParameter =
                    new ParticleEffectLoader.ParticleEffectParameter();
            // Every effect in the group takes its images from the one shared atlas
            // particle/particle.atlas, which the particle loader queues as a dependency of each
            // effect.
            particleEffectLoaderParameter.atlasFile = particlePath + "particle.atlas";
            for (String ent : resourceGroup.particle)
                assetManager.load(particlePath + ent, ParticleEffect.class, particleEffectLoaderParameter);
        }

        if (resourceGroup.bitmapFont != null)
            for (String str : resourceGroup.bitmapFont)
                assetManager.load(bitmapFontPath + str, BitmapFont.class);

        if (resourceGroup.i18Bundle != null) {
            for (String str : resourceGroup.i18Bundle) {
                assetManager.load(i18nPath + str, I18NBundle.class);
                //load country bundle
                for (String s : resourceGroup.supportLocate) {
                    // For bundle "strings" and locales ["en", "zh"] this queues "i18n/strings" and
                    // "i18n/strings_zh"; "en" is skipped because the base bundle serves it, and
                    // with supportLocate left at its empty default only the base path is queued.
                    if (s.equals("en")) continue;
                    assetManager.load(i18nPath + str + "_" + s, I18NBundle.class);
                }
            }
        }

        if (resourceGroup.config != null) {
            // Registering the loader before any JsonValue is queued lets the manager load config
            // files at all; a later group with configs simply registers a new loader. Because
            // config defaults to an empty list, this runs for any group that never sets it to
            // null.
            assetManager.setLoader(JsonValue.class, new JsonLoader(new InternalFileHandleResolver()));
            for (String s : resourceGroup.config)
                assetManager.load(configPath + s, JsonValue.class, new JsonParameter());
        }
    }

    /**
     * Works only on the group loaded last and must run after isFinish has returned true, since
     * AssetManager.get throws for assets still loading; before any load the id is -1, no group is
     * found, and the first field access throws.
     */
    public void cache() {
        //获取该group resources
        ResourceGroup resourceGroup = resInfo.get(lastLoadResourceGroup);
        if (resourceGroup.atlas != null) {
            for (String s : resourceGroup.atlas) {
                TextureAtlas textureAtlas = assetManager.get(atlasPath + s, TextureAtlas.class);
                // Regions from every atlas share one map keyed by region name, so a name repeated
                // in a later atlas replaces the earlier entry; Linear filtering is set on each
                // region's page texture for smoother scaled drawing.
                for (TextureAtlas.AtlasRegion p : textureAtlas.getRegions()) {
                    TextureRegion atlasRegion = textureAtlas.findRegion(p.name);
                    atlasRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    tgCache.put(p.name, atlasRegion);
                }
            }
        }

        if (resourceGroup.bitmapFont != null) {
            for (String s : resourceGroup.bitmapFont) {
                BitmapFont bf = assetManager.get(bitmapFontPath + s, BitmapFont.class);
                // A font can span several page textures, and each one gets Linear filtering.
                for (int i = 0; i < bf.getRegions().size; ++i) {
                    bf.getRegions().get(i).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }
                // The key is the file name before its first dot, so "title.fnt" becomes "title",
                // which is the name getBMFont expects.
                String[] str = s.split("\\.");
                System.out.println("str name: " + str[0]);
                btfCache.put(str[0], bf);
            }
        }

        if (resourceGroup.particle != null) {
            for (String ent : resourceGroup.particle) {
                ParticleEffect particleEffect = assetManager.get(particlePath + ent, ParticleEffect.class);
                String[] s = ent.split("\\.");
                // The pool makes copies of the loaded effect, starting with room for 4 free
                // effects and keeping at most 10 freed ones.
                pCache.put(s[0], new ParticleEffectPool(particleEffect, 4, 10));
            }
        }
    }

    /**
     * Unknown ids are ignored; atlas regions are read here before the atlases themselves are
     * unloaded further down, since get throws once an asset is gone.
     */
    public void unload(int resourceGroupId) {
        ResourceGroup resourceGroup = resInfo.get(resourceGroupId);
        if (resourceGroup == null) return;

        //删除cache资源
        if (resourceGroup.atlas != null) {
            for (String s : resourceGroup.atlas) {
                for (TextureAtlas.AtlasRegion region : assetManager.get(atlasPath + s, TextureAtlas.class).getRegions()) {
                    // The keys stay but map to null, so getTG returns null for these names until
                    // another group caches them again.
                    tgCache.put(region.name, null);
                }
            }
        }

        if (resourceGroup.bitmapFont != null) {
            for (String bfStr : resourceGroup.bitmapFont) {
                String[] str = bfStr.split("\\.");
                btfCache.put(str[0], null);
                assetManager.unload(bitmapFontPath + bfStr);
            }
        }

        //删除resources
        if (resourceGroup.music != null) {
            for (String s : resourceGroup.music) {
                assetManager.unload(musicPath + s);
            }
        }

        if (resourceGroup.atlas != null) {
            for (String s : resourceGroup.atlas) {
                assetManager.unload(atlasPath + s);
            }
        }

        if (resourceGroup.sound != null) {
            for (String s : resourceGroup.sound) {
                assetManager.unload(soundPath + s);
            }
        }

        if (resourceGroup.anim != null) {
            for (String s : resourceGroup.anim) {
                assetManager.unload(animPath + s);
            }
        }

        if (resourceGroup.particle != null) {
            for (String particleName : resourceGroup.particle) {
                String[] s = particleName.split("\\.");
                pCache.put(s[0], null);
                assetManager.unload(particlePath + particleName);
            }
        }

        // Mirrors the load loop so every locale path queued there is released, again skipping
        // "en".
        if (resourceGroup.i18Bundle != null) {
            for (String bundle : resourceGroup.i18Bundle) {
                assetManager.unload(i18nPath + bundle);
                //unload country bundle
                for (String s : resourceGroup.supportLocate) {
                    if (s.equals("en")) continue;
                    assetManager.unload(i18nPath + bundle + "_" + s);
                }
            }
        }

        if (resourceGroup.config != null) {
            for (String s : resourceGroup.config)
                assetManager.unload(configPath + s);
        }
        // Removing the id last is what allows the same group to be loaded again later.
        resInfo.remove(resourceGroupId);
    }

    //推进异步加载，全部加载完成时返回true
    public boolean isFinish() {
        // Each call performs one slice of queued loading, so it must be called every frame until
        // it returns true; with nothing queued it returns true at once.
        return assetManager.update();
    }

    //在类内不要使用get方法获取资源
    public Music getMusic(String s) {
        // Takes the name without folder or extension; the group must have listed the file as
        // "name.mp3" for this key to match, and the same holds for ".mp3" sounds and ".p"
        // particles below.
        return assetManager.get(musicPath + s + ".mp3");
    }
    public Sound getSound(String s) {
        return assetManager.get(soundPath + s + ".mp3");
    }
    public BitmapFont getBMFont(String s) {
        // Reads the cache, so it returns null until cache has run for the group holding this font.
        return btfCache.get(s);
    }
    public ParticleEffect getParticleEffect(String s) {
        return assetManager.get(particlePath + s + ".p");
    }
    public ParticleEffectPool getPEP(String s) {
        return pCache.get(s);
    }

    /**
     * Builds a new Animation on every call; frame size is the sheet size divided by the column and
     * row counts with remainders dropped, so a 512x256 sheet with 4 columns and 2 rows gives eight
     * 128x128 frames ordered row by row.
     */
    public Animation<TextureRegion> getAnim(String str, int frameCols, int frameRows, float frameDuration) {
        // Load the sprite sheet as a Texture
        Texture texture = assetManager.get(animPath + str + ".png", Texture.class);

        // Use the split utility method to create a 2D array of TextureRegions. This is
        // possible because this sprite sheet contains frames of equal size and they are
        // all aligned.
        TextureRegion[][] tmp = TextureRegion.split(texture,
                texture.getWidth() / frameCols,
                texture.getHeight() / frameRows);

        // Place the regions into a 1D array in the correct order, starting from the top
        // left, going across first. The Animation constructor requires a 1D array.
        TextureRegion[] frames = new TextureRegion[frameCols * frameRows];
        int index = 0;
        for (int i = 0; i < frameRows; i++) {
            for (int j = 0; j < frameCols; j++) {
                frames[index++] = tmp[i][j];
            }
        }

        // Initialize the Animation with the frame interval and array of frames
        return new Animation<TextureRegion>(frameDuration, frames);
    }

    //在类内使用getTG方法获取资源
    public TextureRegion getTG(String s) {
        return tgCache.get(s);
    }
    public BitmapFont getFTFont(String s) {
        // The key is s plus ".ttf" with no folder prefix, unlike the other getters.
        return assetManager.get(s + ".ttf");
    }
    public I18NBundle getI18NBundle(String bundleName) {
        // bundleName must be the full path as queued, such as "i18n/strings" or "i18n/strings_zh".
        return assetManager.get(bundleName, I18NBundle.class);
    }

    //添加json配置文件
    public JsonValue getJsonConfig(String s) {
        // s must be the full path as queued, folder included, such as "config/levels.json".
        return assetManager.get(s, JsonValue.class);
    }

    /**
     * Lists file names per asset kind, each relative to that kind's folder, with id as the key in
     * AssetV2; lists left unset stay null and are skipped, while supportLocate and config start as
     * empty lists.
     */
    public static class ResourceGroup {
        private List<String> music, atlas, sound, anim, particle, bitmapFont, i18Bundle;
        private List<String> supportLocate = new ArrayList<>();
        private List<String> config = new ArrayList<>();
        private int id;

        public ResourceGroup(int id) {
            this.id = id;
        }

        public void setAnim(List<String> anim) {
            this.anim = anim;
        }

        public void setBitmapFont(List<String> bitmapFont) {
            this.bitmapFont = bitmapFont;
        }

        public void setMusic(List<String> music) {
            this.music = music;
        }

        public void setParticle(List<String> particle) {
            this.particle = particle;
        }

        public void setSound(List<String> sound) {
            this.sound = sound;
        }

        public void setAtlas(List<String> atlas) {
            this.atlas = atlas;
        }

        public void setI18Bundle(List<String> i18Bundle) {
            this.i18Bundle = i18Bundle;
        }

        public void setSupportLocate(List<String> supportLocate) {
            this.supportLocate = supportLocate;
        }

        public void setConfig(List<String> config) {
            this.config = config;
        }
    }

    /*JsonParameter : AssetLoaderParameters*/
    public static class JsonParameter extends AssetLoaderParameters<JsonValue> {
    }

    /**
     * Reads a file as text and parses it into a JsonValue; the AssetManager calls loadAsync off
     * the render thread and then loadSync, and the parsed tree passes from one to the other
     * through the jsonValue field, so one loader instance carries one file at a time.
     */
    public static class JsonLoader extends AsynchronousAssetLoader<JsonValue, JsonParameter> {
        String jsonStr;
        JsonValue jsonValue;

        public JsonLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public void loadAsync(AssetManager manager, String fileName, FileHandle file, JsonParameter parameter) {
            jsonStr = null;
            // new String(bytes) decodes with the platform's default charset.
            jsonStr = new String(file.readBytes());
            jsonValue = new JsonReader().parse(jsonStr);
        }

        @Override
        public JsonValue loadSync(AssetManager manager, String fileName, FileHandle file, JsonParameter parameter) {
            JsonValue j = jsonValue;
            jsonStr = null;
            return j;
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, JsonParameter parameter) {
            // Null tells the manager this file needs no other assets loaded first.
            return null;
        }
    }

    @Override
    public void dispose() {
    }
}
