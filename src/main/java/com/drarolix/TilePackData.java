/*
 * Holds a static table of fourteen tile packs in a libGDX IntMap keyed by id, each with a display
 * name fetched through Language.getText at class load, a texture postfix of "_p" plus the id, and
 * a tile price of 50. Names are stored as strings once at load, so a later language change does
 * not alter them.
 */
package com.drarolix;

import com.badlogic.gdx.utils.IntMap;
import com.common.Language;

public class TilePackData {
    public static class TileDto{
        public int id, tilePrice;
        public String name, texturePostfix;
        public boolean disable;

        /**
         * Private, so packs can only be made through of.
         */
        private TileDto() {
        }

        /**
         * Prefixes "icon" to the postfix: pack 3 gives "icon_p3", while getStorePackIcon returns
         * "_p3" alone.
         */
        public String packIconKey(){
            return "icon" + texturePostfix;
        }

        public String getStorePackIcon() {
            return texturePostfix;
        }

        public static TileDto of(int id, String name, boolean disable, String texturePostfix, int tilePrice){
            TileDto dto = new TileDto();
            dto.id = id;
            dto.name = name;
            dto.disable = disable;
            dto.texturePostfix = texturePostfix;
            dto.tilePrice = tilePrice;
            return dto;
        }
    }

    /**
     * IntMap keys on primitive int, so lookups avoid Integer boxing; get on an absent id returns
     * null.
     */
    public static IntMap<TileDto> tilePackMap = new IntMap<>();

    static {
        tilePackMap.put(1, TileDto.of(1, Language.getText("p_p_default") ,false, "_p1", 50));
        tilePackMap.put(2, TileDto.of(2, Language.getText("p_p_wood"), false, "_p2", 50));
        tilePackMap.put(3, TileDto.of(3, Language.getText("p_p_cheese"), false, "_p3", 50));
        tilePackMap.put(4, TileDto.of(4, Language.getText("p_p_cookie"), false, "_p4", 50));
        tilePackMap.put(5, TileDto.of(5, Language.getText("p_p_envelop"), false, "_p5", 50));
        tilePackMap.put(6, TileDto.of(6, Language.getText("p_p_blueberry"), false, "_p6", 50));
        tilePackMap.put(7, TileDto.of(7, Language.getText("p_p_palette"), false, "_p7", 50));
        tilePackMap.put(8, TileDto.of(8, Language.getText("p_p_iceCream"), false, "_p8", 50));
        tilePackMap.put(9, TileDto.of(9, Language.getText("p_p_ghost"), false, "_p9", 50));
        tilePackMap.put(10, TileDto.of(10, Language.getText("p_p_baileyMel"), false, "_p10", 50));
        tilePackMap.put(11, TileDto.of(11, Language.getText("p_p_note"), false, "_p11", 50));
        tilePackMap.put(12, TileDto.of(12, Language.getText("p_p_director"), false, "_p12", 50));
        tilePackMap.put(13, TileDto.of(13, Language.getText("p_p_gameBoy"),false, "_p13", 50));
        tilePackMap.put(14, TileDto.of(14, Language.getText("p_p_floppy"), false, "_p14", 50));
    }
}
