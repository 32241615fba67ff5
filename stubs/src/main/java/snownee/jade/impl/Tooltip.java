// Stand-in for Jade 15's snownee.jade.impl.Tooltip: keeps the tooltip's lines of elements.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;

public class Tooltip implements ITooltip {
    public final List<List<IElement>> lines = new ArrayList<>();

    @Override
    public void add(IElement element) {
        List<IElement> line = new ArrayList<>();
        line.add(element);
        lines.add(line);
    }

    @Override
    public void append(IElement element) {
        if (lines.isEmpty()) add(element);
        else lines.get(lines.size() - 1).add(element);
    }

    @Override
    public int size() { return lines.size(); }

    @Override
    public void clear() { lines.clear(); }

    /** Each line as text, elements separated by spaces. */
    public List<String> lineTexts() {
        // Stub-only helper with no counterpart in Jade's Tooltip; it renders each element through
        // its toString.
        return lines.stream().map(l -> l.stream().map(Object::toString).collect(Collectors.joining(" "))).toList();
    }

    @Override
    public String toString() { return String.join("\n", lineTexts()); }
}
