/*
 * Keeps the deck as a single instance. newPackage loads the card back and front options and every
 * card from ConfigManager, then places a face-down ace of spades on the stage as the pack image
 * with a count label under it. Cards leave the pack through getCard or getFirstCard,
 * shufflePackage reorders the list in place, and updateCount refreshes the label after the pack
 * changes.
 */
package com.me.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Interfaces.ICard;
import com.me.configs.CardConfig;
import com.me.configs.Options;
import com.me.managers.CardsFactory;
import com.me.managers.ConfigManager;

import java.util.ArrayList;
import java.util.Random;

public class CardsPackage {
    /**
     * Created when the class initializes, so the constructor's newPackage needs Options,
     * ConfigManager, CardsFactory and the stage ready by then.
     */
    private static CardsPackage cardsPackage = new CardsPackage();
    private BackType backType;
    private FrontType frontType;
    private ArrayList<ICard> pack = new ArrayList<ICard>();
    private ArrayList<ICard> usedPack = new ArrayList<ICard>();
    private StringBuilder stringBuilder = new StringBuilder();
    private ICard card;
    private Text cardsCount;
    private CardTypes cardTypes;
    private final int CARDS_COUNT = 32;

    private CardsPackage() {
        newPackage();
    }

    /**
     * Metoda tworząca nową paczkę kart.
     */

    public void newPackage() {
        // Empties the previous list object, which callers holding getPackageCollection's result
        // still see, before loadAllCards replaces the field with a new list.
        pack.clear();
        backType = Options.getOptions().getBackType();
        frontType = Options.getOptions().getFrontType();
        getCardsFromConfig();
        // This card comes from CardsFactory and is not taken out of pack here, so it shows the
        // pack without lowering the count.
        card = CardsFactory.getCard(CardTypes.ACE_SPADE);
        drawPackage();
    }

    public void getCardsFromConfig() {
        pack = ConfigManager.getConfigManager().loadAllCards();
    }

    public static CardsPackage getPackage() {
        return cardsPackage;
    }

    public ArrayList<ICard> getPackageCollection() {
        return pack;
    }

    /**
     * Metoda dodająca kartę do paczki.
     *
     * @param card Karta do dodania.
     */

    private void addCard(ICard card) {
        pack.add(card);
    }

    /**
     * Metoda zwracająca kartę z paczki.
     *
     * @param type Typ żądanej karty zdefiniowany przez CardTypes.
     * @return Karta o żądanym typie.
     */

    public ICard getCard(CardTypes type) {
        ICard card = null;
        // Takes the first card of the requested type; it joins the stage and leaves the pack, and
        // null comes back when none of that type is left.
        for (ICard c : pack) {
            if (c.getType().equals(type)) {
                card = c;
                break;
            }
        }
        if (card != null) {
            MyStage.getStage().addActor(card.getCard());
            pack.remove(card);
        }
        return card;
    }

    public ICard getFirstCard() {
        // On an empty pack get(0) throws IndexOutOfBoundsException, so callers need a non-empty
        // pack.
        ICard card = pack.get(0);
        pack.remove(card);
        if (pack.size() < 0) {
            card = null;
        }
        return card;
    }

    public BackType getBackType() {
        return backType;
    }

    public void setBackType(BackType backType) {
        this.backType = backType;
    }

    public FrontType getFrontType() {
        return frontType;
    }

    public void setFrontType(FrontType frontType) {
        this.frontType = frontType;
    }

    /**
     * Metoda tasująca karty.
     */

    public void shufflePackage() {
        int count = pack.size();
        ICard[] shufflePack = new ICard[count];
        Random rand = new Random(); // generator liczb pseudolosowych
        int counter = 0; // numer kolejnej tasowanej karty

        // Each pass picks a random slot for the card at counter and retries when the slot is
        // taken, sleeping the shuffle time on every try. For 32 cards that averages about 130
        // tries, so the call blocks for roughly 130 times the configured time. An empty pack makes
        // nextInt(0) throw.
        do {
            int index = rand.nextInt(count); // losowanie liczby
            shuffleWait(Options.getOptions().getShuffleTime());
            ICard card = pack.get(counter);
            if (shufflePack[index] == null) {
                shufflePack[index] = card;
                counter++;
            } else
                continue;
        } while (counter != count); // cały zestaw przetasowany

        pack.clear();
        for (ICard card : shufflePack)
        {
            pack.add(card);
        }
    }

    private void shuffleWait(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // The interrupt is printed and the sleep cut short; shuffling continues.
            e.printStackTrace();
        }
    }

    /**
     * Wyświetla paczkę kart wraz z licznikiem kart.
     */

    public void drawPackage() {
        // Shown face down and untouchable, so the pack image can't be dragged like a hand card.
        card.turnOver(true);
        card.setPosition(55, MyStage.getVirtualScreenDimensions().y / 2);
        card.getCard().setTouchable(Touchable.disabled);
        MyStage.getStage().addActor(card.getCard());
        // The counter sits 10 below the card, near its middle, and shows the pack size at this
        // moment until updateCount runs. The previous package's counter is released first.
        if (cardsCount != null) cardsCount.dispose();
        cardsCount = new Text(new Vector2(card.getX() - 10 + card.getDimensions().x / 2, card.getY() - 10), Integer.toString(pack.size()), true);
        if (!MyStage.getStage().isScreenScaled()) {
            cardsCount.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            cardsCount.getFont().setScale(0.35f);
        }
    }

    public void updateCount() {
        // Removes at most three characters, enough for the two-digit counts of a 32-card pack; for
        // example "32" is cleared and "31" appended.
        stringBuilder.delete(0, 3);
        stringBuilder.append(Integer.toString(pack.size()));
        cardsCount.setText(stringBuilder.toString());
    }

    /**
     * Metoda zwracająca wymiary kart.
     */

    public Vector2 getPackageDimensions() {
        // Taken from the loaded card dimensions, not from the pack card's actor size.
        CardConfig config = ConfigManager.getConfigManager().getLoadedCardDimensions();
        return new Vector2(config.getWidth(), config.getHeight());
    }

    /**
     * Zwraca aktualna pozycje paczki.
     */

    public Vector2 getPosition() {
        return new Vector2(card.getX(), card.getY());
    }

    /**
     * Przeładowywuje teksturę kart.
     */

    public void renewTexture() {
        card.renewTexture();
        // Turned face down again so the pack keeps showing its back after the reload.
        card.turnOver(true);
    }

    /**
     * Metoda ukrywająca paczkę.
     */

    public void hidePackage() {
        card.getCard().setVisible(false);
    }

    /**
     * Metoda wyświetlająca paczkę kart.
     */

    public void showPackage() {
        card.getCard().setVisible(true);
    }

    public CardTypes getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(CardTypes cardTypes) {
        this.cardTypes = cardTypes;
    }

    /**
     * Releases the counter text and the option types; the pack list and the pack card stay in
     * place.
     */
    public void dispose() {
        if (cardsCount != null) {
            cardsCount.dispose();
            cardsCount = null;
        }
        backType = null;
        frontType = null;
    }

    public enum BackType {Back_black, Back_black_High, Back_blue, Back_blue_High, Back_winter, Back_winter_High, type2}

    public enum FrontType {Classic, Poker, PokerHigh}
}
