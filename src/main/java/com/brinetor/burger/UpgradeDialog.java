/*
 * Builds a modal kitchen-upgrade window with two parts: a scrollable list of item rows on the
 * left, and a detail panel on the right for the selected item showing its picture, upgrade cost,
 * current stats with next-step values, and an upgrade button. Item data comes from
 * MyGame.burgerData.itemsList, and row i of itemList and entry i of itemRegions both refer to the
 * item at list index i. Clicking a row calls showItemDetail, which rebuilds rightGroup from
 * scratch. A successful purchase deducts currency, advances the item's stored step, adds a dot to
 * the row and forces a rebuild. Shortage messages go through showInfo, which fades infoLabel out.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.utils.ImageFont;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

import java.util.ArrayList;

public class UpgradeDialog extends Group {

	/**
	 * -1 means no row is selected yet, so the first showItemDetail call has no previous row to
	 * uncheck.
	 */
	int selectedIndex=-1;
	/**
	 * Rows are kept in the same order as itemsList, so a position in this list is the index passed
	 * to showItemDetail.
	 */
	ArrayList<CheckItemGroup> itemList=new ArrayList<UpgradeDialog.CheckItemGroup>();
	/**
	 * Holds every actor of the detail panel and is emptied at the start of each showItemDetail
	 * rebuild.
	 */
	Group rightGroup=new Group();
	/**
	 * Picture region name for each item, looked up by the item's list index, so there must be an
	 * entry for every index of itemsList.
	 */
	final String[] itemRegions={"desk","bread","u_pan","u_beef","u_cola_machine"
			,"cola","lettuce_dish","tomato_dish","cheese_dish","juice","u_juice_machine","chips"
			,"u_fry_machine","cake_tray","coffee","u_coffee_machine","pie_tray","cream","u_ice_machine"};
	
	/**
	 * Indices whose picture changes with the step; for these the region is fetched with the
	 * current step as an extra argument.
	 */
	final int[] multiRegionIDs={0,2,4};
	Label infoLabel;
	
	/**
	 * Restarts the fade on every call: running actions are cleared if the label is already shown,
	 * alpha is reset to full, and after a 1 second delay it fades to 0 over 1 second. Nothing
	 * hides the label again, so after the first call later calls take the clearActions branch.
	 */
	private void showInfo(String txt){
		infoLabel.setText(txt);
		if(infoLabel.isVisible()){
			infoLabel.clearActions();
		}else{
			infoLabel.setVisible(true);
		}
		infoLabel.addAction(Actions.alpha(1));
		infoLabel.addAction(Actions.sequence(Actions.delay(1),Actions.alpha(0, 1)));
	}
	
	
	/**
	 * Linear scan of multiRegionIDs; for example 2 returns true and 3 returns false.
	 */
	private boolean isMultiIds(int id){
		for (int i = 0; i < multiRegionIDs.length; i++) {
			if(id==multiRegionIDs[i]) return true;
		}
		return false;
	}
	
	LevelScreen levelScreen;
	
	/**
	 * Puts the overlay and then the window into container and attaches it to parent before the
	 * list is filled, then selects row 0 so the detail panel is never empty on open.
	 */
	public UpgradeDialog(Group parent,final LevelScreen levelScreen) {
		this.levelScreen=levelScreen;
		
		final Group container=new Group();
		
		container.addActor(PopWindows.getZhezhao());
		
		final Group bgGroup=new Group();
		
		TImage upgrade_bg=new TImage(PopWindows.getRegion("upgrade_bg")).add(bgGroup);
		bgGroup.setSize(upgrade_bg.getWidth(), upgrade_bg.getHeight());
		MyUtils.setCenterOrigin(bgGroup);
		// Centres the window horizontally around x = 427.
		bgGroup.setPosition(427-bgGroup.getWidth()/2, 70);
		
		Label titleLabel=new Label("厨房升级", Assets.titleLabelStyle);
		
		if(!MyGame.mHandler.isChinese())titleLabel.setText("Kitchen Upgrade");
		
		bgGroup.addActor(titleLabel);
		
		bgGroup.addActor(rightGroup);
		
		titleLabel.setPosition(bgGroup.getWidth()/2-titleLabel.getPrefWidth()/2,302);
		
		PopWindows.setWindowScaleUpAction(bgGroup);
		
		container.addActor(bgGroup);
		
		parent.addActor(container);
		
		Group itemsGroup=new Group();
		
		// Each row is 45 units tall, so the content height is 45 × item count; 10 items give 450,
		// which is taller than the 244-high pane, so the list scrolls.
		itemsGroup.setSize(194, MyGame.burgerData.itemsList.size()*45);
		
		for (int i = 0; i < MyGame.burgerData.itemsList.size(); i++) {
		
			UpgradeItem item=MyGame.burgerData.itemsList.get(i);
			
			CheckItemGroup checkGroup=null;
			
			// Locked items get the disabled row textures, and setContent gives them no level dots.
			if(item.isLock()){
				checkGroup=new CheckItemGroup(Assets.item_disable[0],Assets.item_disable[1]);
				checkGroup.setContent(item.name, item.getStep(), item.getMaxStep(),true);
			}else{
				checkGroup=new CheckItemGroup(Assets.item_enable[0],Assets.item_enable[1]);
				checkGroup.setContent(item.name, item.getStep(), item.getMaxStep(),false);
			}
			checkGroup.setIndex(i);
			// Scene2d y grows upward, so item 0 gets the highest y and appears at the top; with 10
			// items, item 0 sits at y 405 and item 9 at y 0.
			checkGroup.setPosition(24, (MyGame.burgerData.itemsList.size()-1-i)*45);
			itemsGroup.addActor(checkGroup);
			itemList.add(checkGroup);
		}
		
		ScrollPane scrollPane=new ScrollPane(itemsGroup);
		NinePatch ninePatch=new NinePatch(PopWindows.getRegion("knode"));
		ninePatch.setPadding(3, 3, 8, 8);
		// Only the vertical scroll knob gets a drawable; the background and the horizontal parts
		// are null.
		ScrollPane.ScrollPaneStyle paneStyle=new ScrollPane.ScrollPaneStyle(null, null, null, null, new NinePatchDrawable(ninePatch));
		scrollPane.setStyle(paneStyle);
		scrollPane.setScrollBarPositions(true, false);
		scrollPane.setFadeScrollBars(false);
		scrollPane.setSize(itemsGroup.getWidth(), 244);
		scrollPane.setPosition(16,50);
		// Horizontal scrolling is disabled and vertical scrolling stays on.
		scrollPane.setScrollingDisabled(true, false);
		bgGroup.addActor(scrollPane);
		
		// This button closes the window with the same scale-down action as the close button.
		new TImage(PopWindows.getRegion("btn_go")).add(bgGroup).pos(519, 7).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				PopWindows.setWindowScaleDownAction(bgGroup, container);
			}
		},1);

		new TImage(PopWindows.getRegion("btn_close")).add(bgGroup).pos(545,297).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				PopWindows.setWindowScaleDownAction(bgGroup, container);
			}
		}, 1);
		infoLabel=new Label("金币不足!",new Label.LabelStyle(Assets.fz20Font, Color.RED));
		
		if(!MyGame.mHandler.isChinese())infoLabel.setText("Coins No Enough!");
		
		infoLabel.setAlignment(Align.center);
		infoLabel.setOrigin(Align.center);
		// Centred near the bottom of the window and hidden until showInfo first shows it.
		infoLabel.setPosition(bgGroup.getWidth()/2-infoLabel.getPrefWidth()/2, 16);
		bgGroup.addActor(infoLabel);
		infoLabel.setVisible(false);
		
		// Selecting row 0 through showItemDetail requires itemsList to hold at least one item.
		showItemDetail(0, false);
	}

	/**
	 * Returns early when the row is already selected, unless force is true; the purchase handler
	 * passes true to redraw the same item with its new values. The method unchecks the old row,
	 * checks the new one and rebuilds rightGroup. A locked item shows only its name and unlock
	 * level; an unlocked item shows its picture, cost, stats and an upgrade button.
	 */
	private void showItemDetail(final int index,boolean force){
		
		if(index==selectedIndex&&!force) return;
		
		if(selectedIndex>=0) itemList.get(selectedIndex).setCheck(false);
		selectedIndex=index;
		itemList.get(selectedIndex).setCheck(true);
		rightGroup.clear();
		final UpgradeItem item=MyGame.burgerData.itemsList.get(selectedIndex);
		if(item.isLock()){
			Label itemTitle=new Label(item.name, Assets.fz20Style);
			itemTitle.setPosition(410-itemTitle.getPrefWidth()/2, 258);
			rightGroup.addActor(itemTitle);
			Label infoLabel=new Label("等级"+item.unlock_level+"解锁", Assets.fz14Style);
			if(!MyGame.mHandler.isChinese()) infoLabel.setText("level "+item.unlock_level+" unlocked");
			infoLabel.setPosition(408-infoLabel.getPrefWidth()/2, 158);
			rightGroup.addActor(infoLabel);
		}else{
			Label itemTitle=new Label(item.name, Assets.fz20Style);
			itemTitle.setPosition(474-itemTitle.getPrefWidth()/2, 256);
			rightGroup.addActor(itemTitle);

			// False at the last step, which keeps getUpgradeGold and getUpgradeDiamond from
			// reading a step beyond the last one.
			final boolean canUpgrade= item.getStep()<item.getMaxStep();
			
			new TImage(PopWindows.getRegion("item_bg")).add(rightGroup).pos(230, 145);

			if(isMultiIds(index)){
				new TImage(PopWindows.getRegion(itemRegions[index],item.getStep())).add(rightGroup).pos(304, 215,Align.center);
			}else{
			    new TImage(PopWindows.getRegion(itemRegions[index])).add(rightGroup).pos(304, 215,Align.center);
			}
			
			// Held in an array so the click listener below can read it; it stays {0,0} at the last
			// step, so no cost row is drawn.
			final int upgradePrice[]={0,0};
			
			if(canUpgrade){
				upgradePrice[0]=item.getUpgradeGold();
				upgradePrice[1]=item.getUpgradeDiamond();
			}
			
			// The layout depends on which prices are above 0: both are drawn side by side, while
			// gold alone or diamond alone uses the same centred spot. For example, gold 200 and
			// diamond 0 takes the gold-only branch, and 0 and 0 draws nothing.
			if(upgradePrice[0]>0&&upgradePrice[1]>0){
				new TImage(PopWindows.getRegion("target_gold")).add(rightGroup).pos(274, 96);
				new TImage(PopWindows.getRegion("diamond_icon")).add(rightGroup).pos(445, 96);
				Label goldLabel=new Label(upgradePrice[0]+"", Assets.fz24Style);
				goldLabel.setPosition(325, 100);
				Label diamonLabel=new Label(upgradePrice[1]+"", Assets.fz24Style);
				diamonLabel.setPosition(504, 100);
				rightGroup.addActor(goldLabel);
				rightGroup.addActor(diamonLabel);
			}else
				if(upgradePrice[0]>0){
				new TImage(PopWindows.getRegion("target_gold")).add(rightGroup).pos(346, 96);
				Label goldLabel=new Label(upgradePrice[0]+"", Assets.fz24Style);
				goldLabel.setPosition(407, 100);
				rightGroup.addActor(goldLabel);
			}else
				if(upgradePrice[1]>0){
					new TImage(PopWindows.getRegion("diamond_icon")).add(rightGroup).pos(346, 96);
					Label diamonLabel=new Label(upgradePrice[1]+"", Assets.fz24Style);
					diamonLabel.setPosition(407, 100);
					rightGroup.addActor(diamonLabel);
				}
			
			// Both arrays are {num, time, price}; at the last step getNextStep returns the same
			// step, so no comparison arrows appear.
			int currentValue[]=item.getStepValue(item.getStep());
			
			int nextValue[]=item.getStepValue(item.getNextStep());
			
			// Stat rows stack downward 30 units apart, and pos_index advances only for stats above
			// 0, so skipped stats leave no gaps. For example, num 0, time 5 and price 3 put time
			// at y 215 and price at y 185.
			int[][] position={{412,215},{412,185},{412,155}};
			
			int pos_index=0;
			
			if(currentValue[0]>0){
				Label numLabel=new Label("每份分量: "+currentValue[0], Assets.fz14Style);
				if(!MyGame.mHandler.isChinese()) numLabel.setText("number: "+currentValue[0]);
				numLabel.setPosition(position[pos_index][0], position[pos_index][1]);
				rightGroup.addActor(numLabel);
				pos_index++;
				// The arrow and next value appear only when the next step raises the amount.
				if(nextValue[0]>currentValue[0]){
					TImage numArrow=new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(numLabel.getRight()+3,numLabel.getY()+3);
					ImageFont numUFont=new ImageFont(PopWindows.getRegion("num_upgrade"),0.8f);
					numUFont.setText(""+nextValue[0]);
					numUFont.setPosition(numArrow.getRight()+3,numArrow.getY()-1);
					rightGroup.addActor(numUFont);
				}
			}
			
			if(currentValue[1]>0){
				Label timeLabel=new Label("准备时间: "+currentValue[1], Assets.fz14Style);
				if(!MyGame.mHandler.isChinese()) timeLabel.setText("time: "+currentValue[1]);
				timeLabel.setPosition(position[pos_index][0], position[pos_index][1]);
				rightGroup.addActor(timeLabel);
				pos_index++;
				// For preparation time a smaller next value is the improvement, so the comparison
				// is reversed.
				if(nextValue[1]<currentValue[1]){
					TImage timeArrow=new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(timeLabel.getRight()+3,timeLabel.getY()+3);
					ImageFont timeUFont=new ImageFont(PopWindows.getRegion("num_upgrade"),0.8f);
					timeUFont.setText(""+nextValue[1]);
					timeUFont.setPosition(timeArrow.getRight()+3,timeArrow.getY()-1);
					rightGroup.addActor(timeUFont);
				}
			}
			
			if(currentValue[2]>0){
				Label priceLabel=new Label("每份价格: "+currentValue[2], Assets.fz14Style);
				if(!MyGame.mHandler.isChinese()) priceLabel.setText("price: "+currentValue[2]);
				priceLabel.setPosition(position[pos_index][0], position[pos_index][1]);
				rightGroup.addActor(priceLabel);
				pos_index++;
				if(nextValue[2]>currentValue[2]){
					TImage priceArrow=new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(priceLabel.getRight()+3,priceLabel.getY()+3);
					ImageFont priceUFont=new ImageFont(PopWindows.getRegion("num_upgrade"),0.8f);
					priceUFont.setText(""+nextValue[2]);
					priceUFont.setPosition(priceArrow.getRight()+3,priceArrow.getY()-1);
					rightGroup.addActor(priceUFont);
				}
			}
			
			if(canUpgrade){
				// On click, gold is checked before diamonds, so only the first shortage is
				// reported; the prices checked are the ones captured when this panel was built.
				new TImage(PopWindows.getRegion("btn_update"+MyGame.getSuffix())).add(rightGroup).pos(339, 49).isButton(new TImage.TClickListener() {
					@Override
					public void onClicked(TImage image) {
						if(upgradePrice[0]>Settings.getGold()){
							if(!MyGame.mHandler.isChinese()){
								showInfo("coins no enough!");
								}else{
								  showInfo("金币不足!");
								}
						}else if(upgradePrice[1]>Settings.getDiamond()){
							if(!MyGame.mHandler.isChinese()){
								showInfo("diamonds no enough!");
								}else{
								  showInfo("宝石不足!");
								}
						}else{
							// The order matters: currency is deducted, the step is advanced in
							// preferences, the row gains a dot, and the panel is rebuilt with
							// force because the index has not changed. Finally the screen's labels
							// are refreshed to show the new totals.
							MyUtils.playSound("upgrade");
							Settings.addGold(-upgradePrice[0]);
							Settings.addDiamond(-upgradePrice[1]);
							item.upgrade();
							itemList.get(selectedIndex).levelup();
							showItemDetail(index,true);
							levelScreen.updateLabel();
						}
					}
				},1);
			}
			
		}
		
	}

	/**
	 * One list row, made of a CheckItem background whose texture toggles with selection, the item
	 * name and a row of level dots.
	 */
	class CheckItemGroup extends Group{
		
		int level;
		boolean isLock;
		Group levelGroup;
		int index;
		CheckItem bg;
		public CheckItemGroup(TextureRegion touchupRegion,TextureRegion touchdownRegion) {
			bg=new CheckItem(touchupRegion, touchdownRegion);
			addActor(bg);
			
			setSize(bg.getWidth(), bg.getHeight());
			
			// A click anywhere on the row selects it through the dialog's showItemDetail using the
			// row's stored index.
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MyUtils.playSound(Assets.sound_btnDown);
					super.clicked(event, x, y);
					showItemDetail(index,false);
				}
			});
		}
		
		/**
		 * Draws max_level empty dots 12 apart and lays a filled dot over each of the first level
		 * slots. For example, level 2 of 4 fills x 0 and 12 and leaves x 24 and 36 empty. The dot
		 * row is centred horizontally at y 6.
		 */
		public void setContent(String text,int level,int max_level,boolean isLock){
			this.level=level;
			this.isLock=isLock;
			Label label=new Label(text, Assets.fz12Style);
			label.setPosition(8,20);
			addActor(label);
			
			if(!isLock){
				levelGroup=new Group();
				levelGroup.setWidth(max_level*12);
				
				for (int i = 0; i < max_level; i++) {
					new TImage(Assets.dot[0]).add(levelGroup).setX(i*12);
					if(i<level)
					new TImage(Assets.dot[1]).add(levelGroup).setX(i*12);
				}
				addActor(levelGroup);
				levelGroup.setPosition(getWidth()/2-levelGroup.getWidth()/2, 6);
			}
		}
		
		/**
		 * Adds one filled dot at the slot of the new level, so going from 2 to 3 puts it at x 24;
		 * this uses levelGroup, which setContent creates only for unlocked rows.
		 */
		public void levelup(){
			level++;
			new TImage(Assets.dot[1]).add(levelGroup).setX((level-1)*12);
		}
		
		/**
		 * When checked, the row shows the touch-down texture; otherwise it shows the touch-up
		 * texture.
		 */
		public void setCheck(boolean value){
			bg.setDrawable(value?bg.touchdownDrawable:bg.touchupDrawable);
		}

		public void setIndex(int index){
			this.index=index;
		}
		
		/**
		 * Keeps both textures as drawables so setCheck can swap them without building new ones.
		 */
		class CheckItem extends TImage{

			TextureRegionDrawable touchupDrawable;
			TextureRegionDrawable touchdownDrawable;
			
			public CheckItem(TextureRegion touchupRegion, TextureRegion touchdownRegion) {
				super(touchupRegion);
				touchupDrawable=new TextureRegionDrawable(touchupRegion);
				touchdownDrawable=new TextureRegionDrawable(touchdownRegion);
			}
		}
	}
}
