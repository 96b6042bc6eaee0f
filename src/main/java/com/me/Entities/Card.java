package com.me.Entities;

import Textures.OutlinePixmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Interfaces.ICard;
import com.me.Listeners.CardInputListener;
import com.me.configs.CardConfig;
import com.me.managers.CardsFactory;
import com.me.managers.ConfigManager;
import com.me.managers.SoundManager;
import com.me.renderers.WorldRenderer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Klasa reprezentująca kartę.
 */
public class Card extends Actor implements ICard
{
    /**
     * These sounds are shared by all cards and fetched when the class initialises, so SoundManager
     * must be ready before Card is first used.
     */
    protected static Sound click = SoundManager.getSoundManager().getSound(SoundManager.Sounds.Click);
    private static Sound clickBadPosition = SoundManager.getSoundManager().getSound(SoundManager.Sounds.ClickBadPosition);
    private static Sound error = SoundManager.getSoundManager().getSound(SoundManager.Sounds.Error);
    private int CardValue;
    private CardTypes Type;
    private int drawOrder;
    private PlayerRole playerRole;
    private Vector2 tablePosition;
    private boolean ready = false;
    private boolean touched = false;
    /**
     * Updated by checkCollision, which draw calls every frame while the card is dragged.
     */
    boolean collision = false;
    private PropertyChangeSupport collisionListener = new PropertyChangeSupport(this);
    private boolean wait = false;
    private boolean wait2 = false;
    /**
     * Mirrors the value passed to setTouchable. The listener checks this flag, not the Actor's own
     * Touchable value, so disabled cards still receive events and play the error sound.
     */
    protected boolean touchable = true;
    private boolean androidColision = true;

    private CardConfig config;

    private TextureRegion texture;

    /**
     * Leaves config and texture null. draw(SpriteBatch, float) and renewTexture need a card built
     * with a config.
     */
    public Card()
    {
    }

    /**
     * Konstruktor klasy Card
     *
     * @param config Konfiguracja karty pobrana z pliku xml.
     */

    public Card(CardConfig config)
    {

        this.config = config;
        texture = config.getFront();
        setTouchable(Touchable.enabled);
        setVisible(true);
        addListener(new CardInputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                // While one card is held, every other human card is disabled, so only one card can
                // be dragged at a time.
                if (touchable)
                {
                    // A new touch has not reached the table until a drag shows it there.
                    collision = false;
                    getCard().toFront();
                    if (SoundManager.isVibrations())
                    {
                        Gdx.input.vibrate(40);
                    }
                    if (SoundManager.isEnabled()) click.play();
                    for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards())
                    {
                        if (!card.getCard().equals(getCard()))
                        {
                            card.getCard().setTouchable(Touchable.disabled);
                        }
                    }
                    return true;
                } else
                {
                    // Returning true even for a disabled card keeps the touch on this card, so
                    // touchUp and touchDragged also come here and are blocked by the flag.
                    if (SoundManager.isEnabled()) error.play();
                    return true;
                }

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                if (touchable)
                {
                    // collision holds the result from the last draw during a drag. A touch with no
                    // drag reports false, as touchDown cleared it.
                    touched = false;
                    if (!collision)
                    {
                        // Old and new values always differ here, because PropertyChangeSupport
                        // skips events whose old and new values are equal.
                        collisionListener.firePropertyChange("collisionsFalse", true, collision);
                        if (SoundManager.isEnabled())
                        {
                            clickBadPosition.play();
                        }
                    } else
                    {
                        collisionListener.firePropertyChange("collisionsTrue", false, collision);
                    }
                    // Re-enables every human card, this one included, except those in
                    // GameController.getLockedCards().
                    for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards())
                    {
                        if (!GameController.getLockedCards().contains(card))
                        {
                            card.getCard().setTouchable(Touchable.enabled);
                        }
                    }
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                if (touchable)
                {
                    getCard().toFront();
                    // Uses the raw pointer position rather than the event's local x and y,
                    // unprojected through the world camera into world coordinates.
                    Vector3 pos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                    WorldRenderer.getCamera().unproject(pos);
                    setPosition(pos.x, pos.y);
                    touched = true;
                }
            }
        });
    }

    /**
     * Ustawia położenie karty.
     *
     * @param x Położenie w osi X.
     * @param y Położenie w osi Y.
     */

    @Override
    public void setPosition(float x, float y)
    {
        // Takes a centre point and stores the lower-left corner, shifting x by half the height and
        // y by half the width. For example, a 100x140 card at (300,200) lands at (230,150).
        super.setX(x - super.getHeight() / 2);
        super.setY(y - super.getWidth() / 2);
    }

    /**
     * Ustawia wymiary karty.
     *
     * @param width  Szerokość.
     * @param height Wysokość.
     */

    @Override
    public void setDimensions(float width, float height)
    {
        super.setHeight(height);
        super.setWidth(width);
    }

    /**
     * Zwraca wymiary karty.
     *
     * @return Wektor zawierający szerokość i wysokość karty.
     */

    @Override
    public Vector2 getDimensions()
    {
        // Returns a new vector on each call, so changing it does not resize the card.
        return new Vector2(super.getWidth(), getHeight());
    }

    /**
     * Zwraca typ karty.
     *
     * @return Typ karty.
     */

    @Override
    public CardTypes getType()
    {
        return this.Type;
    }

    /**
     * Ustawia typ karty - musi istnieć w zdefiniowanych typach.
     *
     * @param type Typ karty.
     */

    @Override
    public void setType(CardTypes type)
    {
        this.Type = type;
    }

    /**
     * Zwraca wartość karty.
     *
     * @return Wartość karty.
     */

    @Override
    public int getCardValue()
    {
        return CardValue;
    }

    /**
     * Ustawia wartość karty.
     *
     * @param cardValue Wartość karty.
     */

    @Override
    public void setCardValue(int cardValue)
    {
        this.CardValue = cardValue;
    }

    /**
     * Zwraca informację, czy karta jest gotowa.
     *
     * @return true - karta gotowa do użycia.
     */

    @Override
    public boolean isReady()
    {
        return ready;
    }

    /**
     * Zwraca aktualną pozycję karty w osi X(Screen Position).
     *
     * @return Pozycja karty w osi X(Screen Position).
     */

    @Override
    public float getX()
    {
        return super.getX();
    }

    /**
     * Zwraca aktualną pozycję karty w osi Y(Screen Position).
     *
     * @return Pozycja karty w osi Y(Screen Position).
     */

    @Override
    public float getY()
    {
        return super.getY();
    }

    /**
     * Zwraca teksturę render dla danej karty.
     *
     * @return TextureRegion dla karty.
     */

    @Override
    public TextureRegion getTexture()
    {
        return texture;
    }

    /**
     * Sprawdza czy karta jest przeciągana.
     *
     * @return true - jeżeli karta jest przeciągana.
     */

    @Override
    public boolean isTouched()
    {
        return touched;
    }

    /**
     * Przeciążona metoda rysująca kartę na ekranie.
     *
     * @param spriteBatch Obiekt klasy SpriteBatch dla danej sceny.
     */

    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        // Calls begin and end itself, so it must not be called while the batch is already drawing.
        // It draws at the region's natural size.
        spriteBatch.begin();
        spriteBatch.draw(texture, getX(), getY());
        spriteBatch.end();
    }

    /**
     * Przeciążona metoda rysująca kartę na ekranie.
     *
     * @param batch       SpriteBatch stage
     * @param parentAlpha Przezroczystość rodzica.
     */

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // The outline is drawn first, 3 pixels larger on each side, so the card covers all but a
        // border. Calling checkCollision here keeps collision current during a drag.
        if (isTouched())
        {
            if (checkCollision())
            {
                batch.draw(OutlinePixmap.getCollisionTexture(), getX() - 3, getY() - 3, config.getWidth() + 6, config.getHeight() + 6);
            } else
            {
                batch.draw(OutlinePixmap.getTexture(), getX() - 3, getY() - 3, config.getWidth() + 6, config.getHeight() + 6);
            }
        }

        batch.draw(texture, getX(), getY(), config.getWidth(), config.getHeight());

        // wait is forwarded every frame while it stays true; wait2 is forwarded once and then
        // cleared.
        if (wait)
        {
            WorldRenderer.setWait(wait);
        }
        if (wait2)
        {
            WorldRenderer.setWait2(wait2);
            wait2 = false;
        }
    }

    /**
     * Metoda przeładowujaca config karty.
     */

    @Override
    public void renewTexture()
    {
        // The front comes from CardsFactory by type and the back from the shared cards back
        // config. If renewConfig returns null, the old front is kept. A card turned over keeps
        // showing its back.
        boolean back = texture == config.getBack();
        CardConfig conf = CardsFactory.renewConfig(Type);
        if (conf != null)
        {
            config.setFront(conf.getFront());

            config.setBack(ConfigManager.getConfigManager().getCardsBack().getBack());
        }
        texture = back ? config.getBack() : config.getFront();
    }

    /**
     * Zwraca aktualną kartę.
     *
     * @return Karta.
     */

    @Override
    public Card getCard()
    {
        return this;
    }

    /**
     * Zwraca porządek wyświetlania karty (z jaką kartą nakłada się ta karta).
     *
     * @return Porządek wyświetlania karty.
     */

    @Override
    public int getDrawOrder()
    {
        return drawOrder;
    }

    /**
     * Ustawia porządek wyświetlania karty.
     *
     * @param drawOrder Porządek wyświetlania karty.
     */

    @Override
    public void setDrawOrder(int drawOrder)
    {
        this.drawOrder = drawOrder;
    }

    /**
     * Metoda obracajaca karte.
     *
     * @param turn true - tył karty; false - przód karty.
     */

    @Override
    public void turnOver(boolean turn)
    {
        if (turn)
        {
            texture = config.getBack();
        } else
        {
            texture = config.getFront();
        }
    }

    /**
     * Sprawdza kolizję karty ze stołem.
     *
     * @return true - jeżeli karta nakłada się na stół.
     */

    public boolean checkCollision()
    {
        collision = CollisionDetector.TableCollision(Table.getTable(), this);
        return collision;
    }

    public boolean isCollision()
    {
        return collision;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        collisionListener.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        collisionListener.removePropertyChangeListener(l);
    }

    @Override
    public PlayerRole getPlayerRole()
    {
        return playerRole;
    }

    @Override
    public void setPlayerRole(PlayerRole playerRole)
    {
        this.playerRole = playerRole;
    }

    @Override
    public Vector2 getTablePosition()
    {
        return this.tablePosition;
    }

    @Override
    public void setTablePosition(Vector2 tablePosition)
    {
        // Stores the vector itself, so later changes to it take effect on the next
        // setTablePosition() call.
        this.tablePosition = tablePosition;
        setPosition(tablePosition.x, tablePosition.y);
    }

    /**
     * Metoda ustawiający pozycję karty.
     */

    @Override
    public void setTablePosition()
    {
        if (tablePosition != null)
        {
            setPosition(tablePosition.x, tablePosition.y);
        }
    }

    /**
     * Ustawia możliwość dotknięcia karty.
     *
     * @param touch Touchable.enabled - udostępnia możliwość dotknięcia; Touchable.disabled - zabiera.
     */

    @Override
    public void setTouchable(Touchable touch)
    {
        // Any other Touchable value, such as childrenOnly, leaves the flag unchanged.
        if (touch.equals(Touchable.enabled))
        {
            touchable = true;
        }
        if (touch.equals(Touchable.disabled))
        {
            touchable = false;
        }

    }

    @Override
    public boolean isWait()
    {
        return wait;
    }

    @Override
    public void setWait(boolean wait)
    {
        this.wait = wait;
    }

    public boolean isWait2()
    {
        return wait2;
    }

    public enum PlayerRole
    {
        Human, Android;

    }

}
