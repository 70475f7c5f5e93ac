/*
 * Checks how ChannelRepository.getChannelsByCategory picks and orders channels by category id,
 * search text and sort code, including the favourite, locked and recent ids, and how
 * getChannelsByGroup reads a named list. The helpers turn results into name lists so they compare
 * with equals.
 */
package repository;

import static org.junit.Assert.*;

import com.minezo.tv.TestSupport;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelRepositoryTest {

    static List<String> names(List<EPGChannel> channels) {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * The category name is always "Sports", so only the id varies between calls.
     */
    static List<String> channels(String categoryId, String query, int sort) {
        return names(ChannelRepository.getInstance().getChannelsByCategory(new CategoryModel(categoryId, "Sports"), query, false, sort));
    }

    @Test
    public void categoryIdsSearchAndSortCodesPickTheChannels() throws InterruptedException {
        TestSupport.connect();
        ChannelRepository repository = ChannelRepository.getInstance();
        assertEquals(Arrays.asList("News 24", "World News", "Sport One", "Sport Two", "Cartoon Time", "Night Club TV"),
                channels(ChannelRepository.ALL_ID, "", ChannelRepository.SORT_DEFAULT));
        // The literal "ALL_ID" is passed here, not the constant. SORT_ADDED puts Night Club TV,
        // last in default order, first.
        assertEquals("Night Club TV", channels("ALL_ID", "", ChannelRepository.SORT_ADDED).get(0));
        assertEquals("Cartoon Time", channels(ChannelRepository.ALL_ID, "", ChannelRepository.SORT_NAME_ASC).get(0));
        assertEquals("World News", channels(ChannelRepository.ALL_ID, "", ChannelRepository.SORT_NAME_DESC).get(0));
        // Category "2" holds only the two Sport channels.
        assertEquals(Arrays.asList("Sport One", "Sport Two"), channels("2", "", 0));
        // With the third argument true, the unknown id "x" still gives category 2's channels.
        assertEquals(channels("2", "", 0), names(repository.getChannelsByCategory(new CategoryModel("x", "Sports"), "", true, 0)));
        // Lowercased, "sport two" contains "t tw" and no other name does, which fits a
        // case-insensitive substring match.
        assertEquals(Arrays.asList("Sport Two"), channels(ChannelRepository.ALL_ID, "t tW", 0));

        repository.setFavorite("News 24", true, null);
        repository.setLocked("Cartoon Time", true, null);
        repository.setChannelRecent("World News", true, null);
        TestSupport.idle();
        // The sleep makes Sport One's recent mark later than World News's.
        Thread.sleep(2);
        repository.setChannelRecent("Sport One", true, null);
        TestSupport.idle();
        assertEquals(Arrays.asList("News 24"), channels(ChannelRepository.FAVORITE_ID, "", 0));
        assertEquals(Arrays.asList("Cartoon Time"), channels(ChannelRepository.LOCK_ID, "", 0));
        // Descending by name would put World News first. Sport One, marked later, comes first, so
        // recents here follow recency, not the sort code.
        assertEquals(Arrays.asList("Sport One", "World News"), channels(ChannelRepository.RESUME_ID, "", ChannelRepository.SORT_NAME_DESC));

        // The result follows repository order (News 24 first), not the order of the given names.
        assertEquals(Arrays.asList("News 24", "Sport Two"), names(repository.getChannelsByGroup("", Arrays.asList("Sport Two", "News 24"))));
        assertEquals(Arrays.asList("Sport Two"), names(repository.getChannelsByGroup("two", Arrays.asList("Sport Two", "News 24"))));
        assertTrue(repository.getChannelsByGroup("", new ArrayList<>()).isEmpty());
    }
}
