/*
 * Game entry point: registers with the GUI manager, captures Back, enables vsync, opens the
 * profile screen.
 */
package GUI;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.me.managers.GuiManager;

public class Sedma extends Game 
{
	
	@Override
	public void create () 
	{
		GuiManager.getGuiManager().setGame(this);
		Gdx.input.setCatchBackKey(true);
		Gdx.graphics.setVSync(true);
		setScreen(new ProfileScreen(this));
	}


}
