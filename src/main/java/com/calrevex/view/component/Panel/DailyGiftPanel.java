/*
 * Builds a seven-day daily reward board as one panel created at class load and, when today's
 * reward has not been taken, runs the claim. On construction it lays out seven day slots and fills
 * each from the controller's per-day rows of grenade, firework, laser, coin and exp counts. It
 * then either shows an already-opened box, or dims the board, bounces a closed box and rolls
 * today's reward. Clicking the box shows the rolled reward enlarged in a column, fades the dimmer
 * and slides the icons into today's slot. It then plays reward effects, syncs the row, marks the
 * gift received and credits profile and inventory. The inner Gift class owns one reward's counts,
 * icons and labels and all of their layouts.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.Language;
import com.common.SoundUtil;
import com.common.Util;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.DailyGiftController;
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.ProfileController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.composite.Inventory;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.LevelIndicator;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.BoardConfig;

import java.util.Arrays;
import java.util.List;

/**
 * A 581 by 788 panel whose children are all placed in its local coordinates; its only instance is
 * the static one returned by inst().
 */
public class DailyGiftPanel extends BasePanel {


    /**
     * Created when the class initializes, so the constructor runs once per class load. The check
     * on whether today's gift was received is made only then, and later changes to that state do
     * not rebuild the panel.
     */
    private static DailyGiftPanel inst = new DailyGiftPanel();
    /**
     * Today's rolled reward, set only on the not-received path and read by the unbox animation and
     * the final crediting.
     */
    private Gift currentGift;
    /**
     * Dimmer over the board while the gift is unclaimed; its action sequence also times the reveal
     * in actionUnboxGift.
     */
    private Image blackShape;
    /**
     * One background per day, index 0 to 6; day indexes from the controller are used directly as
     * indexes into this array.
     */
    private Array<Image>  listDayShape;
    /**
     * Two labels per day: index 2k is the day number and 2k+1 the localized day word, as
     * initListDayUi adds them in pairs.
     */
    private Array<Label>  listLabelDay;
    private Image gift ;
    /**
     * Opened box; hidden until the click, or shown at once at its resting spot when the gift was
     * already received.
     */
    private Image unboxGift ;
    /**
     * Set by the click; actionGift checks it before starting another bounce, so the loop ends
     * after the cycle that is running.
     */
    private boolean isStopActionGift = false;

    private DailyGiftPanel() {
        initUi();
    }

    /**
     * Order matters here. The day slots must exist before initItemGift and initCurrentGift place
     * icons in them, and blackShape must exist before initGift positions the boxes relative to it.
     * Actors added later draw on top, so the dimmer covers the day board and the boxes sit above
     * the dimmer.
     */
    private void initUi() {
        setSize(581,788);

        Image frame = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        frame.setSize(getWidth(), getHeight());
        addActor(frame);

        Image overlay = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"), 15, 15, 15, 15)));
        overlay.setSize(537,636) ;
        addActor(overlay);
        // x = 0 + (581 - 537) / 2 = 22, so the overlay is centred and sits 37 up; initBlackShape
        // uses the same 22, 37 and size, so the dimmer covers exactly this area.
        overlay.setPosition(frame.getX() + (frame.getWidth()-overlay.getWidth())/2,frame.getY() + 37);

        Label labelHead = new Label(Language.getText("p_db_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        // Centred by its preferred width, which depends on the length of the localized text.
        labelHead.setPosition(frame.getX() + (frame.getWidth()-labelHead.getPrefWidth())/2, 684);
        addActor(labelHead);

        // Centre origin, so scale or rotation actions on the panel pivot about its middle.
        setOrigin(Align.center);

        initListDayUi();
        initItemGift();


        // When the gift is not yet received, initCurrentGift picks coin, exp and one item here, as
        // the panel is built. They are credited only when the opened box marks the gift received.
        if(!DailyGiftController.inst().getIsReceiveGift()){
            // Touches on the top overlay stay blocked until the crediting step at the end of the
            // reveal turns them back on.
            topOverLay.setTouchable(Touchable.disabled);
            initBlackShape();
            initGift();
            initCurrentGift();
            RootContainer.inst().showTopOverLay();
        }else{
            // Already received: no dimmer, no clickable box and no currentGift. Only the open box
            // is shown, at the same spot where the reveal animation leaves it (280, 54).
            unboxGift = new Image(Main.Asset().getTG("Gift box O_Daily"));
            addActor(unboxGift);
            unboxGift.setPosition(280,54);
        }



    }

    /**
     * Creates the seven day slots in order, day n using the texture Day n and the number n, then
     * hands placement to initPositionListDay.
     */
    private void initListDayUi() {
        listDayShape = new Array<>();
        listLabelDay =  new Array<>();

        for(int nNum = 0;nNum <7;nNum++){
            Image imgBgNumberDay = new Image(Main.Asset().getTG("Day" + (nNum+1)));
            Label lbNumberDay = new Label((nNum+1) + "", new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
            Label lbDay = new Label(Language.getText("p_db_day"), new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
            lbNumberDay.setFontScale(1.1f);
            lbDay.setFontScale((1.1f));

            // Bounds are fixed to the preferred size after the 1.1 font scale is set.
            lbNumberDay.setSize(lbNumberDay.getPrefWidth(), lbNumberDay.getPrefHeight());
            lbDay.setSize(lbDay.getPrefWidth(), lbDay.getPrefHeight());

            addActor(imgBgNumberDay);
            addActor(lbNumberDay);
            addActor(lbDay);


            listDayShape.add(imgBgNumberDay);
            listLabelDay.add(lbNumberDay,lbDay);
        }
        initPositionListDay();
    }

    /**
     * Days 1 to 6 go on a 3 by 2 grid with columns at x 36, 210 and 384 (174 apart) and rows at y
     * 453 and 262; day 7 sits alone at 36, 37. Each day number sits at slot x + 64, y + 92, and
     * the day word is centred across the slot at y + 43. Day 7 places its number at x + 79, y +
     * 100 instead.
     */
    private void initPositionListDay() {
       listDayShape.get(0).setPosition(36, 453);
       listLabelDay.get(0).setPosition(listDayShape.get(0).getX()+66-2,listDayShape.get(0).getY()+39+53);
       listLabelDay.get(1).setPosition(listDayShape.get(0).getX()+(listDayShape.get(0).getWidth()-listLabelDay.get(1).getPrefWidth())/2,listDayShape.get(0).getY()+43);

       listDayShape.get(1).setPosition(210, 453);
       listLabelDay.get(2).setPosition(listDayShape.get(1).getX()+66-2,listDayShape.get(1).getY()+39+53);
       listLabelDay.get(3).setPosition(listDayShape.get(1).getX()+(listDayShape.get(1).getWidth()-listLabelDay.get(3).getPrefWidth())/2,listDayShape.get(1).getY()+43);

       listDayShape.get(2).setPosition(384, 453);
       listLabelDay.get(4).setPosition(listDayShape.get(2).getX()+66-2,listDayShape.get(2).getY()+39+53);
       listLabelDay.get(5).setPosition(listDayShape.get(2).getX()+(listDayShape.get(2).getWidth()-listLabelDay.get(5).getPrefWidth())/2,listDayShape.get(2).getY()+43);
       
        listDayShape.get(3).setPosition(36, 262);
        listLabelDay.get(6).setPosition(listDayShape.get(3).getX()+66-2,listDayShape.get(3).getY()+39+53);
        listLabelDay.get(7).setPosition(listDayShape.get(3).getX()+(listDayShape.get(3).getWidth()-listLabelDay.get(7).getPrefWidth())/2,listDayShape.get(3).getY()+43);

        listDayShape.get(4).setPosition(210, 262);
        listLabelDay.get(8).setPosition(listDayShape.get(4).getX()+66-2,listDayShape.get(4).getY()+39+53);
        listLabelDay.get(9).setPosition(listDayShape.get(4).getX()+(listDayShape.get(4).getWidth()-listLabelDay.get(9).getPrefWidth())/2,listDayShape.get(4).getY()+43);

        listDayShape.get(5).setPosition(384, 262);
        listLabelDay.get(10).setPosition(listDayShape.get(5).getX()+66-2,listDayShape.get(5).getY()+39+53);
        listLabelDay.get(11).setPosition(listDayShape.get(5).getX()+(listDayShape.get(5).getWidth()-listLabelDay.get(11).getPrefWidth())/2,listDayShape.get(5).getY()+43);

        listDayShape.get(6).setPosition(36, 37);
        listLabelDay.get(12).setPosition(listDayShape.get(6).getX()+79,listDayShape.get(6).getY()+39+61);
        listLabelDay.get(13).setPosition(listDayShape.get(6).getX()+(listDayShape.get(6).getWidth()-listLabelDay.get(13).getPrefWidth())/2,listDayShape.get(6).getY()+43);

    }

    private void initBlackShape() {
        // Color.BLACK is copied before its alpha is set to 0.8, so the shared constant keeps full
        // opacity.
        Color color = new Color(Color.BLACK);
        color.a=0.8f;
        blackShape = new Image(Util.createSolid(color));
        blackShape.setSize(537,636);
        // Same rectangle as the overlay. The centre origin makes the 1.2 scale in actionUnboxGift
        // grow it evenly about its middle.
        blackShape.setPosition(22,37);
        blackShape.setOrigin(Align.center);
        addActor(blackShape);
    }

    /**
     * Each row of the controller data is one day, read as grenade, firework, laser, coin and exp
     * at indexes 0 to 4. The row index doubles as the day slot, so a row index above 6 or a row
     * shorter than 5 entries fails on get. All five setters are called, so totalItem reaches 5 and
     * the small icon sizes are used; build still makes icons only for positive counts. These Gift
     * objects are not kept, only their actors on the panel.
     */
    private void initItemGift() {
        Array<Array<Integer>> data = DailyGiftController.inst().getData();
        System.out.println("size data ne : " + data.size);
        for(int id =0 ; id<data.size ;id++) {
            System.out.println("id n\u00e0: " + id);
            System.out.println("gre: " + data.get(id).get(0));
            System.out.println("firework: " + data.get(id).get(1));
            System.out.println("laser: " + data.get(id).get(2));
            System.out.println("coin: " + data.get(id).get(3));
            System.out.println("exp: " + data.get(id).get(4));

            Gift gift = new Gift();
                gift.setGrenade(data.get(id).get(0)).setfirework(data.get(id).get(1)).setLaser(data.get(id).get(2))
                        .setCoin(data.get(id).get(3)).setExp(data.get(id).get(4))
                        .build();
            gift.setItemGift(id);
        }
    }

    /**
     * Box positions are relative to blackShape: x 22 + 179 = 201 for the closed box and 22 + 187 =
     * 209 for the open one, both at y 37 + 51 = 88.
     */
    private void initGift(){
        gift =
                new Image(Main.Asset().getTG("Gift box_Daily"));

        unboxGift =
                new Image(Main.Asset().getTG("Gift box O_Daily"));
        unboxGift.setVisible(false);

        gift.setPosition(blackShape.getX()+179,blackShape.getY()+51);
        unboxGift.setPosition(blackShape.getX()+187,blackShape.getY()+51);

        addActor(gift);
        addActor(unboxGift);

        // Centre origin, so the 10 degree shake rocks the box about its middle.
        gift.setOrigin(Align.center);
        actionGift();
        gift.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundUtil.playSound(eSounds.LEVELREACHED_14);
                // Stops further bounce cycles; the open box then takes the closed one's place.
                isStopActionGift = true;
                gift.setVisible(false);
                actionUnboxGift();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Picks today's reward. The item kind is uniform over 0..2, exp is 1..20 and coin is 100, with
     * one item. Day 7 (index 6) gives 300 coin, 200 exp and 3 items.
     */
    private void initCurrentGift() {
        currentGift = new Gift();

        int currentDay = DailyGiftController.inst().getDayGift();
        System.out.println("dayGift: " + currentDay);

        // Math.random() lies in [0, 1), so index is 0, 1 or 2 with equal odds: 0.7 gives
        // floor(2.1) = 2, a laser. For exp, 0.42 gives floor(8.4) + 1 = 9.
        int index = (int)Math.floor(Math.random()*3);
        int coin =100;
        int exp = (int)Math.floor(Math.random()*20)+1;
        int num = 1;

        // Day index 6 is the seventh slot.
        if(currentDay == 6){
            coin = 300;
            exp = 200;
            num = 3;
        }

        // Coin, exp and one item make three setter calls, so totalItem is 3 and build picks the
        // large icon sizes, unlike the day rows on the board.
        currentGift.setCoin(coin).setExp(exp);
        if(index==0){
            currentGift.setGrenade(num).build();

        }else if (index==1){
            currentGift.setfirework(num).build();
        }else{
            currentGift.setLaser(num).build();

        }

        // The icons are built and added at the panel origin but kept hidden until the click; build
        // has already hidden the labels.
        currentGift.hide();
    }
    /**
     * One cycle lasts 0.3 + 5 × 0.1 + 0.1 + 0.5 + 0.5 = 1.9 s. The box rises 100 over 0.5 s while,
     * from 0.3 s, it shakes to plus and minus 10 degrees and back to 0; then it drops 100 and
     * rests. The final run calls actionGift again, starting the next cycle, until isStopActionGift
     * is set.
     */
    private void actionGift(){
        if(isStopActionGift){
            return;
        }
        gift.addAction(Actions.sequence(
            Actions.parallel(
                Actions.moveBy(0,100,0.5f,Interpolation.fastSlow),
                Actions.sequence(Actions.delay(0.3f),
                    Actions.rotateTo(10,0.1f,Interpolation.slowFast),
                    Actions.rotateTo(-10,0.1f,Interpolation.slowFast),
                    Actions.rotateTo(10,0.1f,Interpolation.slowFast),
                    Actions.rotateTo(-10,0.1f,Interpolation.slowFast),
                    Actions.rotateTo(0,0.1f,Interpolation.slowFast),
                    Actions.delay(0.1f),
                    Actions.moveBy(0,-100,0.5f,Interpolation.fastSlow)
                    ,Actions.delay(0.5f),
                    Actions.run(()->{
                     actionGift();
                    })
                )
            )
        ));
    }

    /**
     * Shows the reward enlarged beside the box at once. After 1.5 s the dimmer fades out over 0.5
     * s and grows to 1.2 over 0.6 s. The run inside the parallel fires at the start of that phase,
     * not after the fade, so the icons fly to today's slot while the dimmer fades. Crediting waits
     * for the open box to finish its own 0.6 s move, about 2.1 s after the click.
     */
    private void actionUnboxGift(){
        currentGift.unboxGift();
        unboxGift.setVisible(true);
        blackShape.addAction(Actions.sequence(
            Actions.delay(1.5f),
            Actions.parallel(
                Actions.alpha(0,0.5f),
                Actions.scaleTo(1.2f,1.2f,0.6f),
                Actions.run(()->{
                    // Read again from the controller; the same value picks the slot the icons move
                    // to and the day passed to syncData.
                    int currentDay = DailyGiftController.inst().getDayGift();
                    currentGift.moveItemGift(currentDay);
                    SoundUtil.playSound(eSounds.SWIPE_21);
                    Vector2 vector2 = new Vector2(250,550);
                    // The effects use the fixed BoardConfig amounts, not currentGift's rolled coin
                    // and exp, and start from fixed points near the top of the board.
                    List<Integer> expReward = Arrays.asList(1, 2, BoardConfig.finishExpReward());
                    RWEffectComposite.inst().emit(expReward, 1.0f, vector2, () -> {
                        FormatManager.inst().handleEffect(expReward);
                    });


                    vector2 = new Vector2(447,550);
                    List<Integer> goldReward = Arrays.asList(1, 1, BoardConfig.finishGoldReward());
                    RWEffectComposite.inst().emit(goldReward, 1.0f, vector2, () -> {
                        FormatManager.inst().handleEffect(goldReward);
                        MoneyIndicator.inst().update();
                    });


                    // Hides the amount labels again; they were placed beside the enlarged icons
                    // and are not moved with them.
                    currentGift.showTxt(false);
                    unboxGift.addAction(Actions.sequence(Actions.moveTo(280,54,0.6f,Interpolation.fastSlow),
                        Actions.run(()->{
                            // Filled in the same index order in which initItemGift reads a day
                            // row: grenade, firework, laser, coin, exp.
                            Array<Integer> data = new Array<Integer>();
                            data.add(currentGift.grenade,currentGift.firework,currentGift.laser,currentGift.coin);
                            data.add(currentGift.exp);
                            DailyGiftController.inst().syncData(data,currentDay);
                            DailyGiftController.inst().receiveGift();
                            // Credited together with the received flag, so a gift is paid once.
                            ProfileController.inst().addEXP(currentGift.exp);
                            ProfileController.inst().addMoney(currentGift.coin);
                            InventoryController.inst().addItem(Inventory.GRENADE_ITEM, currentGift.grenade);
                            InventoryController.inst().addItem(Inventory.FIREWORK_ITEM, currentGift.firework);
                            InventoryController.inst().addItem(Inventory.LASER_ITEM, currentGift.laser);
                            MoneyIndicator.inst().update();
                            LevelIndicator.inst().update(false);
                            // Undoes the touch block set in initUi.
                            topOverLay.setTouchable(Touchable.enabled);
                            RootContainer.inst().hideTopOverLay();

                        })
                    ));
                })
            )
        ));
    }
    /**
     * Holds one reward's counts, with an icon and a "+n" label for each positive count, all added
     * straight onto the enclosing panel. The setters return this for chaining, and build must
     * follow them to create the actors.
     */
    private class Gift{
        /**
         * Counts setter calls, not positive values: a setter called with 0 still adds one. build
         * compares it with 5 to pick the small or large icon sizes.
         */
        private int totalItem =0;
        private int grenade =0;
        private int firework = 0;
        private int laser =0;
        private int coin =0;
        private int exp =0;
        private Image grenadeImg;
        private Image fireworkImg;
        private Image laserImg;
        private Image coinImg;
        private Image expImg;
        private Label grenadeL;
        private Label fireworkL;
        private Label laserL;
        private Label coinL;
        private Label expL;

        public Gift setGrenade(int grenade) {
            this.grenade = grenade;
            totalItem++;
            return this;
        }
        public Gift setfirework(int firework) {
            this.firework = firework;
            totalItem++;
            return this;
        }
        public Gift setLaser(int laser) {
            this.laser = laser;
            totalItem++;
            return this;
        }
        public Gift setCoin(int coin) {
            this.coin = coin;
            totalItem++;
            return this;
        }
        public Gift setExp(int exp) {
            this.exp = exp;
            totalItem++;
            return this;
        }

        /**
         * Creates an icon and label only for a count above 0 and only if none exists yet, so a
         * second build adds no duplicates. Five or more setter calls give the small set; for
         * example, the coin is 28.22 square instead of 35.28. Labels end hidden, while icons stay
         * visible unless hide is called.
         */
        public Gift build(){
            if(grenade>0 && grenadeImg == null){
                grenadeImg = new Image(Main.Asset().getTG("grenade"));
                grenadeL = new Label("+"+grenade, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
                grenadeL.setFontScale(1.1f);
                grenadeL.setSize(grenadeL.getPrefWidth(),grenadeL.getPrefHeight());
                if(totalItem>=5){
                    grenadeImg.setSize(26.56f,26.21f);
                }else{
                    grenadeImg.setSize(34.2f,33.75f);
                }
                addActor(grenadeImg);
                addActor(grenadeL);
            }
            if(firework>0&& fireworkImg == null){
                fireworkImg = new Image(Main.Asset().getTG("firework"));
                fireworkL = new Label("+"+firework, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
                fireworkL.setFontScale(1.1f);
                fireworkL.setSize(fireworkL.getPrefWidth(),fireworkL.getPrefHeight());
                if(totalItem>=5){
                    fireworkImg.setSize(20.52f,24.12f);
                }else{
                    fireworkImg.setSize(25.65f,30.15f);
                }

                addActor(fireworkImg);
                addActor(fireworkL);
            }
            if(laser>0 && laserImg == null){
                laserImg = new Image(Main.Asset().getTG("laser"));
                laserL = new Label("+"+laser, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
                laserL.setFontScale(1.1f);
                laserL.setSize(laserL.getPrefWidth(),laserL.getPrefHeight());
                if(totalItem>=5){
                    laserImg.setSize(29.88f,25.92f);

                }else{
                    laserImg.setSize(37.35f,32.4f);
                }
                addActor(laserImg);
                addActor(laserL);
            }
            if(coin>0 && coinImg == null){
                coinImg = new Image(Main.Asset().getTG("coin"));
                coinL = new Label("+"+coin, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
                coinL.setFontScale(1.1f);
                coinL.setSize(coinL.getPrefWidth(),coinL.getPrefHeight());
                if(totalItem>=5){
                    coinImg.setSize(28.22f,28.22f);
                }else{
                    coinImg.setSize(35.28f,35.28f);
                }
                addActor(coinImg);
                addActor(coinL);
            }
            if(exp>0 && expImg == null){
                expImg = new Image(Main.Asset().getTG("da_exp_lg"));
                expL = new Label("+"+exp, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
                expL.setFontScale(1.1f);
                expL.setSize(expL.getPrefWidth(),expL.getPrefHeight());
                if(totalItem>=5){
                    expImg.setSize(26.32f,28f);
                }else{
                    expImg.setSize(32.9f,35f);
                }
                addActor(expImg);
                addActor(expL);
            }
            showTxt(false);

            return this;
        }
        /**
         * Hides the icons only; the labels are switched separately by showTxt.
         */
        public void hide(){
            if(grenadeImg!=null){
                grenadeImg.setVisible(false);
            }
            if(fireworkImg!=null){
                fireworkImg.setVisible(false);
            }
            if(laserImg!=null){
                laserImg.setVisible(false);
            }
            if(coinImg!=null){
                coinImg.setVisible(false);;
            }
            if(expImg!=null){
                expImg.setVisible(false);;
            }
        }
        public void show(){
            if(grenadeImg!=null){
                grenadeImg.setVisible(true);
            }
            if(fireworkImg!=null){
                fireworkImg.setVisible(true);
            }
            if(laserImg!=null){
                laserImg.setVisible(true);
            }
            if(coinImg!=null){
                coinImg.setVisible(true);;
            }
            if(expImg!=null){
                expImg.setVisible(true);;
            }
        }

        /**
         * Row width used for centring: the unscaled icon widths plus 5 for each icon other than
         * the grenade. For a day row with all five small icons: 26.56 + (29.88 + 5) + (20.52 + 5)
         * + (28.22 + 5) + (26.32 + 5) = 151.5.
         */
        private float getSizeWidthItem(){
            float width =0;

            if(grenadeImg!=null){
                width+=grenadeImg.getWidth();
            }
            if(laserImg!=null){
                width+=(laserImg.getWidth()+5);
            }
            if(fireworkImg!=null){
                width+=(fireworkImg.getWidth()+5);
            }
            if(coinImg!=null){
                width+=(coinImg.getWidth()+5);
            }
            if(expImg!=null){
                width+=(expImg.getWidth()+5);
            }
            return width;
        }

        /**
         * Same row layout as setItemGift, but animated: each icon moves over 0.5 s to its spot
         * while its scale eases from the 2 set by unboxGift back to 1. x advances by unscaled
         * width, matching getSizeWidthItem and setItemGift. Labels are not moved.
         */
        public void moveItemGift(int index){
            // Centres the row in the slot: a row 100 wide in a slot 150 wide at x 210 starts at
            // 210 + 25 = 235. y is 10 above the slot's bottom edge.
            float x = (listDayShape.get(index).getWidth()-getSizeWidthItem())/2 + listDayShape.get(index).getX();
            float y = listDayShape.get(index).getY()+10;

            if(grenadeImg!=null){
                float targetX = x;
                grenadeImg.addAction(Actions.sequence(
                    Actions.parallel(
                        Actions.scaleTo(1,1,0.5f,Interpolation.fastSlow),
                        Actions.moveTo(targetX,y,0.5f,Interpolation.fastSlow)
                    ),
                    Actions.run(()->{
                    })
                ));

                x+=(grenadeImg.getWidth()+5);
            }
            if(fireworkImg!=null){
                float targetX = x;
                fireworkImg.addAction(Actions.sequence(
                    Actions.parallel(
                        Actions.scaleTo(1,1,0.5f,Interpolation.fastSlow),
                        Actions.moveTo(targetX,y,0.5f,Interpolation.fastSlow)
                    ),
                    Actions.run(()->{
                    })
                ));
                x+=(fireworkImg.getWidth()+5);
            }
            if(laserImg!=null){
                float targetX = x;
                laserImg.addAction(Actions.sequence(
                    Actions.parallel(
                        Actions.scaleTo(1,1,0.5f,Interpolation.fastSlow),
                        Actions.moveTo(targetX,y,0.5f,Interpolation.fastSlow)
                    ),
                    Actions.run(()->{
                    })
                ));
                x+=(laserImg.getWidth()+5);
            }
            if(coinImg!=null){
                float targetX = x;
                coinImg.addAction(Actions.sequence(
                    Actions.parallel(
                        Actions.scaleTo(1,1,0.5f,Interpolation.fastSlow),
                        Actions.moveTo(targetX,y,0.5f,Interpolation.fastSlow)
                    ),
                    Actions.run(()->{
                    })
                ));
                x+=(coinImg.getWidth()+5);
            }
            if(expImg!=null){
                float targetX = x;
                expImg.addAction(Actions.sequence(
                    Actions.parallel(
                        Actions.scaleTo(1,1,0.5f,Interpolation.fastSlow),
                        Actions.moveTo(targetX,y,0.5f,Interpolation.fastSlow)
                    ),
                    Actions.run(()->{
                    })
                ));
            }
        }

        /**
         * Places the icons at once in the day slot's row, left to right grenade, firework, laser,
         * coin, exp. Only the grenade label gets a position, 100 left of its icon, and all labels
         * stay hidden from build.
         */
        public void setItemGift(int index){
            float x = (listDayShape.get(index).getWidth()-getSizeWidthItem())/2 + listDayShape.get(index).getX();
            float y = listDayShape.get(index).getY()+10;

            if(grenadeImg!=null){
                grenadeImg.setPosition(x,y);
                grenadeL.setPosition(grenadeImg.getX()-100,grenadeImg.getY());
                x+=(grenadeImg.getWidth()+5);
            }
            if(fireworkImg!=null){
                fireworkImg.setPosition(x,y);
                x+=(fireworkImg.getWidth()+5);
            }
            if(laserImg!=null){
                laserImg.setPosition(x,y);
                x+=(laserImg.getWidth()+5);
            }
            if(coinImg!=null){
                coinImg.setPosition(x,y);
                x+=(coinImg.getWidth()+5);
            }
            if(expImg!=null){
                expImg.setPosition(x,y);
            }

        }

        /**
         * Shows the labels and icons, then stacks the icons at scale 2 in a column from y 303
         * upward in the order coin, exp, firework, laser, grenade. Each icon has its own x near
         * 350, for example 533 - 185 = 348 for the coin, and each label's right edge sits 50 left
         * of its icon.
         */
        public void unboxGift(){
            showTxt(true);
            show();
            float y = 524 -221;
            if(coinImg!=null){
                coinImg.setAlign(Align.center);
                coinImg.setScale(2f);
                coinImg.setPosition(533-185,y) ;
                coinL.setPosition(coinImg.getX()-50-coinL.getPrefWidth(),coinImg.getY());
                // The step is the scaled height plus 20, because scaling grows from the default
                // bottom-left origin: a coin 35.28 high puts the next row at 303 + 70.56 + 20 =
                // 393.56.
                y+=(coinImg.getHeight()*2+20);
            }

            if(expImg!=null){
                expImg.setAlign(Align.center);
                expImg.setScale(2);
                expImg.setPosition(538-185,y);
                expL.setPosition(expImg.getX()-50-expL.getPrefWidth(),expImg.getY());
                y+=(expImg.getHeight()*2+20);
            }
            if(fireworkImg!=null){
                fireworkImg.setAlign(Align.center);
                fireworkImg.setScale(2);
                fireworkImg.setPosition(550-185,y);
                fireworkL.setPosition(fireworkImg.getX()-50-fireworkL.getPrefWidth(),fireworkImg.getY());
                y+=(fireworkImg.getHeight()*2+20);
            }
            if(laserImg!=null){
                laserImg.setAlign(Align.center);
                laserImg.setScale(2);
                laserImg.setPosition(529-185,y);
                laserL.setPosition(laserImg.getX()-50-laserL.getPrefWidth(),laserImg.getY());
                y+=(laserImg.getHeight()*2+20);
            }

            if(grenadeImg!=null){
                grenadeImg.setAlign(Align.center);
                grenadeImg.setScale(2);
                grenadeImg.setPosition(536-185,y);
                grenadeL.setPosition(grenadeImg.getX()-50-grenadeL.getPrefWidth(),grenadeImg.getY());

            }
        }
        /**
         * Sets the visibility of every amount label that exists: build and the reveal pass false,
         * unboxGift passes true.
         */
        public void showTxt(boolean visible){
            if(coinL!=null){
                coinL.setVisible(visible);
            }
            if(expL!=null){
                expL.setVisible(visible);
            }
            if(grenadeL!=null){
                grenadeL.setVisible(visible);
            }
            if(fireworkL!=null){
                fireworkL.setVisible(visible);
            }
            if(laserL!=null){
                laserL.setVisible(visible);
            }

        }
    }
    /**
     * Returns the single instance built when the class initialized.
     */
    public static DailyGiftPanel inst() {
        return inst;
    }
}
