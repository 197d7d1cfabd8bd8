import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
    AppletPanel ap;

    // the window as applet.main builds it; the engine thread is ended so that the test takes each step
    @Before
    public void open() throws Exception {
        ap = (AppletPanel) new applet().getContentPane().getComponent(0);
        ap.stop();
        ap.tr.join();
    }

    static List<String> lines(String name) throws Exception {
        return Files.readAllLines(Paths.get("txt/" + name + ".dat"), Charset.forName("Shift_JIS"));
    }

    void press(Button b) {
        ap.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void startHoldsTheGoodsAndOpensTheOpening() throws Exception {
        List<String> goods = lines("item");
        assertEquals(goods.size(), ap.buttons.length);
        for (int i = 0; i < goods.size(); i++) {
            String[] t = goods.get(i).split(" ");
            assertEquals(t[0] + "[" + t[3] + "]", ap.buttons[i].getLabel());
        }
        assertSame(ap, ap.ivebt.getParent());
        assertEquals(1000, ap.money);
        assertEquals(lines("opn"), ap.reader.txt);
    }
}
