/*
 * Holds every tile of the board as a scene2d group and drives play: dragging, merging, spawning
 * waves, locking and restarting. A drag goes through drag, which clamps the motion with the
 * collider and then asks the merger for an equal-valued partner. act polls every frame and, once
 * the grid model is free and no actor has pending actions, merges column pairs, spawns the next
 * wave or finishes the round. The Grid model and the group's children are kept in step by hand in
 * each add, remove and merge. A single instance is reached through inst, and isActive gates all
 * automatic progress.
 */
package com.calrevex.view.impl;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Const;
import com.calrevex.Main;
import com.calrevex.controller.PlayController;
import com.calrevex.controller.RoundData;
import com.calrevex.controller.impl.Grid;
import com.calrevex.controller.impl.NormalNumberWaver;
import com.calrevex.controller.impl.VContainer;
import com.calrevex.controller.protocols.Waver;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.ExcitingBar;
import com.calrevex.view.component.Panel.EndGamePanel;
import com.calrevex.view.component.Tile;
import com.calrevex.view.effect.ComboEffect;
import com.calrevex.view.effect.FireworkEffect;
import com.calrevex.view.effect.GrenadeEffect;
import com.calrevex.view.effect.LaserEffect;
import com.calrevex.view.effect.ScoreEffect;
import com.calrevex.view.effect.StartGameEffect;
import com.calrevex.view.protocols.Collider;
import com.calrevex.view.protocols.GridEffect;
import com.calrevex.view.protocols.Merger;
import com.calrevex.view.protocols.PopupEffect;
import com.calrevex.view.screenGame.Center;
import com.calrevex.view.screenGame.Footer;
import com.calrevex.view.screenGame.MidField;

public 	class MainGrid extends Group{
	/**
	 * Created eagerly when the class loads, so the constructor has run before the first inst call.
	 */
	private static MainGrid inst = new MainGrid();
	private static final int N_FIREWORK = 3;

	/**
	 * Attached to the group only while a grenade or laser target is being picked.
	 */
	private TileSelectListener listener = new TileSelectListener();

	private Grid<Tile> grid;
	private Collider<Tile,Group> collider;
	private Merger<Tile, Group> mergeDetect;

	private GridEffect newGameEff;
	private GridEffect fireworkEffect;
	private GridEffect grenadeEffect;
	private GridEffect laserEff;
	private PopupEffect comboEffect;
	
	private Waver  waver;
	
	/**
	 * Set from dragStart until dragStop or a drag merge; while it is set, act neither spawns a
	 * wave on an unchanged board nor finishes the round.
	 */
	private boolean dragging = false;
	/**
	 * Cleared by the lock state, endGame and deActiveGrid; newGame restores it only in the start
	 * effect's callback.
	 */
	private boolean isActive = true;

	private MainGrid() {
		setSize(Const.W, Const.H);
		grid = new Grid<Tile>(Const.COL, Const.ROW);

		collider = new SmoothCollide();
		mergeDetect = new AreaMerge();;

		newGameEff = new StartGameEffect();
		fireworkEffect = new FireworkEffect();
		grenadeEffect = new GrenadeEffect();
		laserEff = new LaserEffect();
		comboEffect = new ComboEffect();
		//set wave
		waver = new NormalNumberWaver();
		
	}
	
	/**
	 * Rebuilds the board from the waver's first wave: each row of values fills the columns, and
	 * entries below 1 are treated as empty.
	 */
	private void initTiles() {
		clearChildren();
		grid.clear();
		Array<Array<Integer>> waves = waver.firstWave();
		for(Array<Integer> arr : waves){
			for(int j=0; j<Const.COL; j++){
				if(arr.get(j) < 1) continue;
				Tile tile = Tile.of(arr.get(j)).parent(this);
				grid.add(tile, j);
				tile.inPosition();
			}
		}
		grid.newRound();
	}

	public static MainGrid inst(){
		return inst;
	}

	public void dragStart(){
		dragging = true;
	}

	/**
	 * The clamp returns the permitted delta for walls and blocking tiles. Applying it before
	 * processDragMerge means merge detection sees the moved position.
	 */
	public void drag(Tile item, float deltaX, float deltaY) {
		Vector2 cleanVeloc = collider.clamp(deltaX, deltaY, item, this);
		item.setPosition(item.getX()+cleanVeloc.x, item.getY()+cleanVeloc.y);
		processDragMerge(item);
	}

	/**
	 * Removes the tile from the model only; the actor stays a child so the drag can continue.
	 */
	public void dragOut(Tile item) {
		grid.remove(item, "drag");
	}

	/**
	 * A zombie tile has already been merged away and is ignored. A dragged-out tile is dropped
	 * into the column whose centre is nearest its own.
	 */
	public void dragStop(Tile item) {
		if(item.isZombie()) return;
		if(item.isDragOut()){
			int col = findClosestCol(item);
			grid.add(item, col);
		}
		dragging = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
				// Automatic steps wait until the model is free, no actor (the group included) has
				// pending actions, and the grid is active; in every other frame input is disabled.
				if(grid.isFree() && noTileMove() && isActive){
					Array<VContainer.Pair<Tile, Tile>> mergeTiles = grid.findPairs();
					// A new wave comes in three cases: nothing can merge, no drag is running and
					// the board changed without a merge; or a merge happened and no move is left;
					// or nothing can merge, no drag is running and no move is left.
					if((mergeTiles.size == 0 && !dragging && grid.hasChanged() && !grid.haveMerge())
							|| (grid.haveMerge() && grid.noMoveLeft())
							|| (mergeTiles.size == 0 && !dragging && grid.noMoveLeft())){
						nextWave();
					} else {
						// With no pairs, the round finishes only if the board changed; otherwise
						// touch is re-enabled and the board waits for the player.
						if(mergeTiles.size == 0){ //stop , finish round
							if(!dragging && noTileMove() && grid.hasChanged()){
								//1 round done;
									finishRound();
							}else{
								setTouchable(Touchable.enabled);
								Footer.inst().setGridFree(true);
							}
						}else{
							processMerge(mergeTiles);
						}
						// The red line follows grid.isFull on every frame that reaches this
						// branch.
						if(grid.isFull()){
							Center.inst().showRedLine();
						}else{
							Center.inst().hideRedLine();
						}
					}
				}
				else{
					setTouchable(Touchable.disabled);
					Footer.inst().setGridFree(false);
				}
		}

	private void processDragMerge(Tile tile) {
		// Disabled first so no input reaches the tiles while the merge animates; act enables touch
		// again once everything settles.
		setTouchable(Touchable.disabled);
		Tile ob = mergeDetect.haveJoin(tile, this);
		if(ob != null){
			// On a match, the dragged tile leaves both the model and the group, and a fresh tile
			// of the same value slides onto the partner. The model merge, score popup and score
			// update run only when that 0.125 s move ends, and noTileMove holds act back until
			// then.
			grid.remove(tile, "merge");
			tile.remove();
			dragging = false;
			Tile zombie = Tile.of(tile.val);
			zombie.setPosition(tile.getX(),tile.getY());
			zombie.mergeToEff();
			ob.mergeFromEff();
			addActor(zombie);
			zombie.addAction(
					Actions.sequence(
							Actions.moveTo(ob.getX(), ob.getY(), 0.125f, Interpolation.slowFast),
							Actions.run(()->{
								zombie.remove();
								grid.merge(ob);
								ScoreEffect.of(ob);
								MidField.inst().updateScore();
							})
					)
			);
		}
	}
	
	/**
	 * Each pair's from tile is raised in z-order and removed from the model at once. It then
	 * slides to y = (height + 10) * (row - 1) + 10; for example, a tile 100 high in row 3 goes to
	 * 110 * 2 + 10 = 230.
	 */
	private void processMerge(Array<VContainer.Pair<Tile, Tile>> mergeTiles) {
			for(VContainer.Pair<Tile, Tile> pair : mergeTiles){
				pair.from.setZIndex(100);
				grid.remove(pair.from, "merge");
				pair.from.mergeToEff();
				pair.to.mergeFromEff();
				pair.from.addAction(Actions.sequence(
						Actions.moveTo(pair.from.getX(), (pair.from.getHeight()+10f)*(pair.from.row-1)+10f, 0.25f, Interpolation.slowFast),
						Actions.run(()->{
							pair.from.remove();
							grid.merge(pair.to);
							ScoreEffect.of(pair.to);
							MidField.inst().updateScore();
							// The column is freed only after the animation, once the merge has
							// been applied.
							grid.freeCol(pair.col);
						})
				));
			}
	}

	private int findClosestCol(Tile dragOut) {
		float x_center = dragOut.getX() + (dragOut.getWidth()/2);
		float min = getWidth();
		int col = 0;
		for(int i=0;i<Const.COL;i++){
			// Column i's centre is i * 107 + 58.5. For example, a tile at x 200 with width 97 has
			// its centre at 248.5; column 2's centre, 272.5, is 24 away, and column 1's, 165.5, is
			// 83 away, so column 2 wins. min starts at the group width, so column 0 is returned if
			// no centre is closer.
			float col_center = i*107f + 10f + 48.5f;
			float d = Math.abs(col_center - x_center);
			if(d < min){
				min = d;
				col = i;
			}
		}
		return col;
	}

	/**
	 * A full grid locks the game instead of spawning a wave. Otherwise each new value i starts
	 * just below the visible area at x i * 107 and is inserted at row 0, column i.
	 */
	private void nextWave() {
		if(grid.isFull()){
			enterLockState();
		}else{
			Array<Integer> next = waver.nextWave(grid.to2DArray(), 5, grid.toSet());
			for(int i=0; i<next.size; i++){
				Tile tile = Tile.of(next.get(i)).parent(this);
				tile.setPosition(i*107f, 0-tile.getHeight()-10-10f);
				grid.insert(tile, 0, i);
			}
			//CHECK AFTER DELAY
			addAction(Actions.delay(0.4f, Actions.run(()->{
				grid.newRound();
			})));
		}
	}

	/**
	 * isActive false stops act until freeFromLockState or a new game; the end panel appears after
	 * one second.
	 */
	private void enterLockState() {
		Center.inst().showRedShadow();
		isActive = false;
		this.addAction(
				Actions.delay(1f, Actions.run(()->{ EndGamePanel.inst().showNoTouch(); }))
		);
	}

	private boolean noTileMove(){
		// The group's own actions count too, so delayed runs such as the one in nextWave also
		// block progress.
		if(getActions().size >0) return false;
		for(Actor a : this.getChildren()){
			if(a.getActions().size != 0) return false;
		}
		return true;
	}

	private void finishRound() {
		RoundData rd = PlayController.inst().finishRound();
		int comboCnt = grid.getComboCnt();
		if(rd.haveStar){
			MidField.inst().gainStar();
		}
		PlayController.inst().recordComboAchievement(comboCnt);
		comboEffect.emit(this, comboCnt, rd);
		grid.newRound();
	}


	void activeGrenade(float touchX, float touchY, Actor emitter) {
		// Touch coordinates become a cell by dividing by fixed sizes; for example, x 230 and y 130
		// give column 2, row 1. An empty cell just leaves select mode.
		int tx = (int) (touchX/107f);
		int ty = (int) (touchY/119f);
		Tile target = inst().grid.get(tx, ty);
		if(target != null){
			Array<Tile> tiles = grid.getArea(tx, ty);
			grenadeEffect.emit(emitter, target, tiles, null, null);
		}else{
			activeSelectMode(false, "", null);
		}
	}

	void activeLaser(float x) {
		// An empty column also leaves select mode without an effect.
		int col = (int) (x/107f);
		Array<Tile> tiles = grid.getCol(col);
		if(tiles.size > 0){
			laserEff.emit(null, null, tiles, null, null);
		}else{
			activeSelectMode(false, "", null);
		}
	}
	
	/**
	 * With "detach", the actors stay in the group and only the model loses them; any other reason
	 * also removes the actors. The drop sound plays once per call, even for an empty array.
	 */
	public void removeTiles(Array<Tile> tiles, String reason){
		for(Tile t : tiles){
			grid.remove(t, reason);
			if(!reason.equals("detach")) removeActor(t);
		}
		Main.Asset().getSound("13_dropNumber").play();
	}
	public void activeGrid(){
		isActive = true;
	}
	public void deActiveGrid(){
		isActive = false;
	}
	public void changeTilePack() {
		// Every child is cast to Tile, so the group must hold only tiles.
		for(Actor a : getChildren()){
			Tile t = (Tile) a;
			t.setVal(t.val);
		}
	}
	public void freeFromLockState() {
		isActive = true;
		Center.inst().hideRedLine();
		Center.inst().hideRedShadow();
		// Drops three rows using "detach", so their actors stay in the group.
		grid.removeRows(3,"detach");
		SoundUtil.playSound(eSounds.DROPNUMBER_13);
	}

	/**
	 * Stores the model's 2D array in the session, prints the board column by column to standard
	 * output, and sets hasData last.
	 */
	public void saveCurrentBoard() {
		System.out.println("save current board");
		Main.Session().gameSession.lastBoard = grid.to2DArray();
		for(int i=0;i<Const.COL;i++){
			for(int j=0;j<Const.ROW;j++){
				Tile t = grid.get(i, j);
				int v = t!=null ? t.val() :0;
				System.out.print("  " + v);
			}
			System.out.println();
		}
		System.out.println();
		Main.Session().gameSession.hasData = true;
	}

	public void startGame() {
		if(Main.Session().gameSession.hasData){
			clearChildren();
			grid.clear();
			ExcitingBar.inst().update();
			MidField.inst().updateScore();
			int[][] a = Main.Session().gameSession.lastBoard;
			for(int i=0; i<a.length; i++){
				for(int j=0;j<a[i].length; j++){
					int val = a[i][j];
					// Zero marks an empty cell in the saved board.
					if(val == 0) continue;
					Tile tile = Tile.of(val).parent(this);
					grid.insert(tile, j, i);
					tile.inPosition();
				}
			}
			grid.newRound();
		}else{
			newGame();
		}
		
	}

	/**
	 * Saved data is discarded. isActive stays unchanged until the start effect finishes and its
	 * callback sets it.
	 */
	public void newGame() {
		PlayController.inst().newGame();
		MidField.inst().newGame();
		initTiles();
		Center.inst().hideRedLine();
		Center.inst().hideRedShadow();
		setTouchable(Touchable.enabled);
		newGameEff.emit(null, null, null, null, ()->{ isActive = true;});
		Main.Session().gameSession.hasData = false;
	}

	public void endGame() {
		// Clearing hasData makes the next startGame begin a fresh game; the welcome screen opens
		// after one second.
		isActive = false;
		Main.Session().gameSession.hasData = false;
		grid.removeRows(Const.ROW, "detach");
		SoundUtil.playSound(eSounds.DROPNUMBER_13);
		addAction(
				Actions.delay(1, Actions.run(()->{
					RootContainer.inst().enterWelcomeScreen("endgame");
				}))
		);
	}

	public void activeSelectMode(boolean active, String evt, Actor emitter) {
		for(Actor a : getChildren()){
			Tile t = (Tile)a;
			// While selecting, every tile is untouchable so clicks reach the group's listener;
			// leaving select mode restores touch and, through deActive, hides the marker and
			// overlay.
			if(active){
				t.setTouchable(Touchable.disabled);
			}
			else	t.setTouchable(Touchable.enabled);
		}
		if(active){
			listener.active(evt, emitter);
			addListener(listener);
		}
		else {
			listener.deActive();
			removeListener(listener);
		}
	}

	public void activeFirework(Actor emitter) {
		// Targets N_FIREWORK tiles taken from grid.getRandom.
		Array<Tile> target = grid.getRandom(N_FIREWORK);
		fireworkEffect.emit(emitter,null, target, null, null);
		SoundUtil.playSound(eSounds.FIRECRACK_4);
	}
}
