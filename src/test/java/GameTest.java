/*
 * JUnit tests that drive the game panel by hand instead of through its engine thread, checking its
 * state against the text files under txt/. A fresh panel is built before each test, and its thread
 * is stopped before any test step runs. The helpers build on one another: press fires a button's
 * handler directly, stepUntil advances a scene page by page, and shop starts a new game and reads
 * it through to the shop. Most tests start from that shop state, set money, ratings or the day by
 * hand, and then press the day button.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
    /**
     * replaced before every test, so no test sees state left by another.
     */
    AppletPanel ap;

    // the window as applet.main builds it; the engine thread is ended so that the test takes each step
    @Before
    public void open() throws Exception {
        // component 0 of the window's content pane is the game panel.
        ap = (AppletPanel) new applet().getContentPane().getComponent(0);
        ap.stop();
        ap.tr.join();
    }

    /**
     * reads txt/<name>.dat as Shift_JIS lines, relative to the working directory; for example,
     * lines("item") gives one line per shop good.
     */
    static List<String> lines(String name) throws Exception {
        return Files.readAllLines(Paths.get("txt/" + name + ".dat"), Charset.forName("Shift_JIS"));
    }

    void press(Button b) {
        // runs the handler on the test thread, with b as the event source and an empty command, as
        // a click would.
        ap.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
    }

    // steps the scene, never the shop, until done: ● on a waiting page, else the next page
    void stepUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // checked before each step, so the test fails once 50 steps are used up, or if the
            // scene falls back to GAME before done holds.
            assertTrue("scene never got there", i < 50 && ap.iveflag != ap.GAME);
            if (ap.iveflag == ap.KEY) press(ap.ivebt); else ap.runIvent();
        }
    }

    // a new game, its opening read through to the shop day
    void shop() {
        ap.end_start();
        stepUntil(() -> ap.iveflag == ap.GAME);
    }

    static int number(Matcher m, int group) {
        // matches() must run before group(), and it also makes the test fail when the whole text
        // doesn't fit the pattern.
        assertTrue(m.matches());
        return Integer.parseInt(m.group(group));
    }

    @Test
    public void startHoldsTheGoodsAndOpensTheOpening() throws Exception {
        List<String> goods = lines("item");
        assertEquals(goods.size(), ap.buttons.length);
        for (int i = 0; i < goods.size(); i++) {
            String[] t = goods.get(i).split(" ");
            // a line such as "name 2 3 100 …" must give the button label "name[100]", that is, the
            // name with the price in brackets.
            assertEquals(t[0] + "[" + t[3] + "]", ap.buttons[i].getLabel());
        }
        assertSame(ap, ap.ivebt.getParent());
        assertEquals(500, ap.img[0].getWidth(null));
        assertEquals(1000, ap.money);
        assertEquals(lines("opn"), ap.reader.txt);
    }

    @Test
    public void openingWaitsOnEachPageThenOpensTheShop() {
        ap.end_start();
        // the first page leaves the scene waiting on ivebt with the shop buttons hidden, and the
        // press resumes it.
        ap.runIvent();
        assertEquals(ap.KEY, ap.iveflag);
        assertFalse(ap.buttons[0].isVisible());
        press(ap.ivebt);
        assertEquals(ap.IVENT, ap.iveflag);
        stepUntil(() -> ap.iveflag == ap.GAME);
        assertEquals(0, ap.daycount);
        assertSame(ap.img[6], ap.imgive);
        assertTrue(ap.buttons[0].isVisible());
    }

    @Test
    public void jumpsGoOnInTheNamedFileAndEndStartsANewGame() throws Exception {
        shop();
        ap.ivecr(0);
        stepUntil(() -> ap.iveflag == ap.GAME);
        ap.money = 1;
        ap.ivecr(0);   // character 0's last visit goes on in badend
        List<String> badend = lines("badend");
        stepUntil(() -> badend.equals(ap.reader.txt));
        // money back at 1000 marks the new game; at that point daycount is 7 and the opening is
        // loaded again.
        stepUntil(() -> ap.money == 1000);
        assertEquals(7, ap.daycount);
        assertEquals(lines("opn"), ap.reader.txt);
    }

    @Test
    public void buyingTakesThePriceAndAddsTheAttributes() throws Exception {
        shop();
        int money = ap.money;
        String[] t = lines("item").get(0).split(" ");   // name magic human price sale
        press(ap.buttons[0]);
        assertEquals(money - Integer.parseInt(t[3]), ap.money);
        // field 2 goes to strtes[0] and field 1 to strtes[1].
        assertEquals(Integer.parseInt(t[2]), ap.strtes[0]);
        assertEquals(Integer.parseInt(t[1]), ap.strtes[1]);
        assertEquals("ありがとう、" + t[3] + "になるよ", ap.say);
    }

    @Test
    public void aDayPaysTaxAndBringsCustomersByTheAttributes() {
        shop();
        ap.money = 1000;
        ap.strtes[0] = 40;
        ap.strtes[1] = 20;
        press(ap.ivebt);
        assertEquals(1, ap.daycount);
        assertFalse(ap.buttons[0].isVisible());
        int tax = number(Pattern.compile("税(-?\\d+)を支払いました").matcher(ap.daysay), 1);
        Matcher came = Pattern.compile("人(\\d+)/淫(\\d+)人買いに来た").matcher(ap.say);
        int customers = number(came, 1) + number(came, 2);
        // with strtes at 40 and 20, each customer count stays below its attribute, and the tax is
        // between -99 and 0.
        assertTrue(tax > -100 && tax <= 0 && number(came, 1) < 40 && number(came, 2) < 20);
        int min = Integer.MAX_VALUE, max = 0;
        for (item it : ap.items) {
            min = Math.min(min, it.sel());
            max = Math.max(max, it.sel());
        }
        // money ends as 1000 + tax + sales, so this is the sales alone; with 3+2 customers and
        // sel() from 10 to 30, it must lie between 50 and 150.
        int earned = ap.money - 1000 - tax;
        assertTrue(earned >= customers * min && earned <= customers * max);

        ap.iveflag = ap.GAME;
        // on day 7 a press wraps the count to 0 and keeps the shop open.
        ap.daycount = 7;
        press(ap.ivebt);
        assertEquals(0, ap.daycount);
        assertEquals(ap.GAME, ap.iveflag);
        assertTrue(ap.buttons[0].isVisible());
    }

    @Test
    public void shopRatingsPastAThresholdBringTheirCharacter() {
        shop();
        // 150 人 gives character 0 and 50 gives character 1; 150 魔 gives 3 and 50 gives 4; with
        // neither, character 2 comes.
        int[][] cases = {{150, 0, 0}, {50, 0, 1}, {0, 150, 3}, {0, 50, 4}, {0, 0, 2}};   // 人, 魔, character
        for (int[] c : cases) {
            ap.iveflag = ap.GAME;
            ap.daycount = 1;
            ap.mise[0] = c[0];
            ap.mise[1] = c[1];
            press(ap.ivebt);
            assertSame(ap.characterReaders[c[2]], ap.reader);
            assertSame(ap.img[c[2]], ap.imgive);
            assertArrayEquals(new int[] {0, 0}, ap.mise);
            assertEquals(ap.IVENT, ap.iveflag);
        }
        ap.iveflag = ap.GAME;
        // a negative rating brings no character, so the press starts no scene.
        ap.mise[0] = -100;
        press(ap.ivebt);
        assertEquals(ap.GAME, ap.iveflag);
    }

    @Test
    public void runningOutOfMoneyPlaysTheBadEnd() throws Exception {
        shop();
        // money equal to items[0].buy(), so buying that good leaves nothing.
        ap.money = ap.items[0].buy();
        press(ap.buttons[0]);
        assertEquals(lines("badend"), ap.reader.txt);
        assertArrayEquals(new int[] {0, 0}, ap.strtes);
        stepUntil(() -> ap.iveflag == ap.GAME);   // its >end, then the new game's opening
        assertTrue(ap.money > 900);

        ap.money = 0;   // tax takes 0 to 99
        ap.daycount = 1;
        press(ap.ivebt);
        assertEquals(lines("badend"), ap.reader.txt);
        assertEquals(ap.IVENT, ap.iveflag);
    }

    @Test
    public void readerHandsBackItsEndMarkerPastTheLines() {
        // the reader joins the txt/ folder, the name and the .dat extension into one path.
        filereadme r = new filereadme("txt/", ".dat");
        r.openFile("item");
        for (int i = 0; i < r.getIndexMax(); i++)
            assertNotSame(r.getEnd(), r.readLine());
        // past the last line, and also for index -1, the reader returns the same end object.
        assertSame(r.getEnd(), r.readLine());
        assertSame(r.getEnd(), r.readLine(-1));
    }
}
