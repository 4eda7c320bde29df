/*
 * Shows the single ingredient being carried under the finger while a transition is active. add
 * places one MaterialsActor centred on the stage point and reset clears it. During a transition
 * the layer covers the whole screen; after reset its bounds shrink to zero.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

public class LTransitionLayer extends Group implements Constant {

	Group group = new Group();// 组放置材料
	GameScreen game;
	/** 是否进行过渡 */
	boolean inTransition;

	public LTransitionLayer (GameScreen game) {
		this.game = game;
	}

	public void add (String name, int type, int price, float stageX,
			float stageY) {
		// Only one item can be carried at a time; the literal "null" and empty names are rejected
		// like null.
		if (inTransition || name == null || name.equals("null") || name.isEmpty()) {
			return;
		} else {
			DeBug.Log(getClass(),""+name);
		}

        // Only ingredients with a "_show.png" region are displayed; otherwise nothing changes and
        // no transition starts.
        TextureRegion textureRegion = game.getRegion(name + "_show.png");

		if (textureRegion != null) {
			MaterialsActor materialsActor = new MaterialsActor(name, 0, type,
					price, textureRegion);


			materialsActor.setName(name);

			materialsActor.setScale(1.0f);

			setBounds(0, 0, Settings.WIDTH, Settings.HEIGHT);

			group.addActor(materialsActor);
			group.setName(name);
			// Centres the group on the touch point, e.g. a 100-wide actor at x 300 is placed at x
			// 250.
			group.setPosition(stageX - materialsActor.getWidth() * 0.5f,
					stageY - materialsActor.getHeight() * 0.5f);
			group.setSize(
					materialsActor.getWidth(),
					materialsActor.getHeight());

			DeBug.Log(getClass(),
					"ssadefasdfadef:::  宽："+ group.getWidth() +"   高：" + group.getHeight());

			DeBug.Log(getClass(),"******:" + group.getChildren().size);

			/** 设置中心点 */
			MyUtils.setOriginCenter(materialsActor);
			MyUtils.setOriginCenter(group);

			addActor(group);
			inTransition = true;
		}
	}

	/**
	 * 还原
	 */
	public void reset () {
		DeBug.Log(getClass(),""+group.getChildren().size);
		// Does nothing unless a transition is active, so repeated calls are harmless.
		if (inTransition) {
			for (Actor actor : group.getChildren()) {
				actor.remove();
			}
			group.setScale(1.0f);
			group.remove();
			inTransition = false;
			setBounds(0, 0, 0, 0);
		}
	}
}
