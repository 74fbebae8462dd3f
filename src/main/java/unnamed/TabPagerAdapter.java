package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends lp
{
    /**
     * The two lists stay aligned by index; addFragment is the only way to add, and it appends to
     * both.
     */
    private final List<lh> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public TabPagerAdapter(ll fm)
    {
        super(fm);
    }

    @Override
    public lh a(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int b()
    {
        return fragments.size();
    }

    public void addFragment(lh fragment, String title)
    {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence c(int position)
    {
        return titles.get(position);
    }
}
